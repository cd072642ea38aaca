/*
 * Base activity that the app's screens extend, plus a companion of static helpers that other
 * classes also call. onCreate points the companion's `mPrefs` and `mEditor` at the private "label"
 * preferences file and creates the Volley queue. Almost every other helper reads or writes
 * settings through `putShared`/`getShared`, so those calls do nothing or return null/0 until some
 * `Activity_Helper` has run `onCreate`. Firebase Realtime Database listeners on "Update" and on a
 * per-phone "UserBlock" node feed values into preferences, and `checkUpdate` then acts on them.
 * The remaining members format dates and times, find and cache views, build share and install
 * intents, and map server labels to display text and colors.
 */
package com.king.vipgameonline

import android.annotation.SuppressLint
import android.app.Activity
import android.app.DatePickerDialog
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.StrictMode
import android.util.Log
import android.view.View
import android.view.ViewStub
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.cardview.widget.CardView
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.FileProvider
import androidx.drawerlayout.widget.DrawerLayout

import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.DownloadListener
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.king.vipgameonline.model.NotificationModel
import com.king.vipgameonline.model.UpdateModel

import java.io.File
import java.lang.reflect.Type
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Comparator
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.Objects
import java.util.Random
import java.util.TimeZone

import org.json.JSONObject

/**
 * Lint's MissingPermission check is suppressed for the whole class, which covers calls such as the
 * connectivity query in `isConnected`.
 */
@SuppressLint("MissingPermission")
open class Activity_Helper : AppCompatActivity() {
    /**
     * Index 0 repeats January, so month numbers 1 to 12 index directly. For example, `inday` turns
     * the month part "09" into 9 and reads "September".
     */
    var monthNames = arrayOf("January", "January", "Febraury", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December")
    /**
     * Parallel to `monthNames`, with the same layout and the same repeated first entry. `months()`
     * and `MonthTranslator` pick between the two arrays by the stored `App_Language` index.
     */
    val hindiMonths = arrayOf("जनवरी", "जनवरी", "\u092b\u093c\u0930\u0935\u0930\u0940", "मार्च", "अप्रैल", "मई", "जून", "जुलाई", "अगस्त", "सितंबर", "अक्टूबर", "नवंबर", "दिसंबर")
    val packageNameC = "KGM"
    /**
     * Holds the date last picked in `date_dialog` and is also the date the next dialog opens on,
     * so picks persist for the life of the activity.
     */
    var myCalendar: Calendar = Calendar.getInstance()
    var obj1: ArrayList<String> = ArrayList()
    var obj2: ArrayList<String> = ArrayList()
    var obj3: ArrayList<String> = ArrayList()
    var obj4: ArrayList<String> = ArrayList()
    var obj5: ArrayList<String> = ArrayList()
    var obj6: ArrayList<String> = ArrayList()
    var obj7: ArrayList<String> = ArrayList()
    var obj8: ArrayList<String> = ArrayList()
    var obj9: ArrayList<String> = ArrayList()
    var obj10: ArrayList<String> = ArrayList()

    var objIndex = HashMap<Int, String>()
    var r = Random()
    /**
     * Indexed by the stored `App_Theme_M` value in `Apply_UI_Mode`: 0 is System, 1 is Light, 2 is
     * Dark. Any other stored number throws `ArrayIndexOutOfBoundsException` there.
     */
    var t_strings = arrayOf("System", "Light", "Dark")

    /**
     * Payment-gateway credential fields. Each is lateinit, so reading one before it has been
     * assigned throws `UninitializedPropertyAccessException`.
     */
    lateinit var CASHFREE_CLIENT_ID: String
    lateinit var CASHFREE_CLIENT_SECRET: String
    lateinit var CCAVENUE_ACCESS_CODE_1: String
    lateinit var CCAVENUE_MERCHANT_ID: String
    lateinit var CCAVENUE_RSA_KEY_URL: String
    lateinit var CCAVENUE_SECRET_KEY_1: String
    lateinit var INSTAMOJO_CLIENT_ID: String
    lateinit var INSTAMOJO_CLIENT_SECRET: String
    lateinit var PAYUMONEY_KEY: String
    lateinit var PAYUMONEY_SALT: String
    lateinit var PHONEPAY_MERCHANT_ID: String
    lateinit var PHONEPAY_SALT: String
    lateinit var PHONEPAY_SALT_INDEX: String
    lateinit var RAZORPAY_KEY: String
    lateinit var RAZORPAY_SALT: String

    var bottomSheetDialog: BottomSheetDialog? = null
    var viewStub: ViewStub? = null

    /**
     * Created with the no-argument `Handler()` in onCreate, so it is bound to the looper of the
     * thread running onCreate, which is the main thread.
     */
    @JvmField
    var Delayer: Handler? = null

    /**
     * Created in onCreate. `check_payment_pref` and `generateFCM` only enqueue when it is
     * non-null, so requests made before onCreate are dropped without any callback.
     */
    @JvmField
    var mRequestQueue: RequestQueue? = null
    var lockBlock: Boolean = false

    /**
     * While true, `checkUpdate` never redirects. It starts false, so an update redirect is
     * possible from the first "Update" snapshot on.
     */
    var updateCheck: Boolean = false

    /**
     * Assigned first thing in onCreate, and `onDestroy` uses it to detach listeners.
     */
    lateinit var instance: FirebaseDatabase
    /**
     * The listener objects are kept so `onDestroy` can remove them. `blockPath` records which node
     * `blockListener` is attached to.
     */
    var updateListener: ValueEventListener? = null
    var blockListener: ValueEventListener? = null
    var blockPath: String? = null

    /**
     * Preferences are wired before `super.onCreate` and before the referral link and "Update"
     * listener, because both read through `getShared`. Each activity instance re-points the shared
     * static `mPrefs`/`mEditor` at the same "label" file.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        instance = FirebaseDatabase.getInstance()
        val sharedPreferences = getSharedPreferences("label", Context.MODE_PRIVATE)
        mPrefs = sharedPreferences
        mEditor = sharedPreferences.edit()
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // Every subclass starts with the drawer-menu layout unless it calls `setContentView`
        // again.
        setContentView(R.layout.activity_drawer_menu)
        Delayer = Handler()
        // Turns off StrictMode thread-policy checks for this thread, so disk or network work on
        // the main thread raises no violations.
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().permitAll().build())
        mRequestQueue = Volley.newRequestQueue(this)
        // Stores the application context, not the activity, in the companion, so the static field
        // does not hold this activity.
        contextOfApplication = applicationContext
        // With a fresh "label" file, `getShared` returns "" for a missing phone, giving a link
        // that ends in "&referrer=".
        PLAY_REFER_LINK = "https://play.google.com/store/apps/details?id=" + packageName + "&referrer=" + getShared(USER_PHONE)
        // Firebase calls `onDataChange` once with the current value and again on every change
        // until `onDestroy` removes the listener. A null snapshot value is skipped.
        updateListener = instance.getReference("Update").addValueEventListener(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                if (dataSnapshot.value != null) {
                    log(dataSnapshot.value.toString())
                    val value = dataSnapshot.getValue(UpdateModel::class.java)
                    // If the snapshot cannot map to `UpdateModel`, the `?.` calls pass null, and
                    // `putString` with a null value removes the key.
                    putShared("appVersion", value?.v)
                    putShared("appVersionName", value?.vName)
                    putShared("appUrlPath", value?.url)
                    putShared("appUrl", value?.name)
                    // Runs after the four writes, so it sees the version just stored. `putShared`
                    // uses `apply`, which updates the in-memory values at once.
                    checkUpdate()
                }
            }

            // Cancellation is ignored, and the previously stored update values stay in place.
            override fun onCancelled(error: DatabaseError) {}
        })
    }

    override fun onDestroy() {
        updateListener?.let { instance.getReference("Update").removeEventListener(it) }
        // `checkBlock` always assigns `blockPath` before it assigns `blockListener`, so when a
        // block listener exists the `!!` has a path.
        blockListener?.let { instance.getReference(blockPath!!).removeEventListener(it) }
        super.onDestroy()
    }

    /**
     * Both strings must match "yyyy-MM-dd HH:mm:ss", or `parse` throws `ParseException`. The check
     * is strict: identical strings give false, and a `lastDate` one second earlier than `newDate`
     * gives true. Both are parsed in the same zone, so strings from `getCurrentDateTime` compare
     * consistently.
     */
    fun dateCompare(lastDate: String, newDate: String): Boolean {
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        val d1 = format.parse(lastDate)
        val d2 = format.parse(newDate)
        return d1!!.before(d2);
    }

    fun checkLogout() {
        checkNotEmpty(getShared(USER_PHONE))
    }

    /**
     * Does nothing without a stored phone. Any earlier block listener is detached first, so
     * repeated calls leave one listener, on "UserBlock/<phone>". A stored integer 0 calls
     * `lockBlock("")`, and any other integer calls `checkLogout`. The value must be a whole number
     * for `toInt()`.
     */
    fun checkBlock() {
        if (checkNotEmpty(getShared(USER_PHONE))) {
            blockListener?.let { instance.getReference(blockPath!!).removeEventListener(it) }
            blockPath = "UserBlock/" + getShared(USER_PHONE)
            blockListener = instance.getReference(blockPath!!)
                .addValueEventListener(object : ValueEventListener {
                    override fun onDataChange(snapshot: DataSnapshot) {
                        if (snapshot.value != null) {
                            if (snapshot.value.toString().toInt() == 0) {
                                lockBlock("")
                            } else {
                                checkLogout()
                            }
                        }
                    }

                    override fun onCancelled(error: DatabaseError) {}

                })
        }
    }

    fun checkUpdate() {
        // The redirect needs both `updateCheck` false and a stored "appVersion" that parses above
        // 1.5. A missing or non-numeric value reads as 0.0 and never triggers it.
        if (!updateCheck && getSharedDouble("appVersion") > 1.5) {
            sendToast(getString(R.string.Please_Update_App_to_Latest_Version))
            // Starts the update screen and finishes this activity with a fade.
            startActivityFade(Activity_Update::class.java)
        }
    }

    /**
     * Records a sync timestamp, the signing-certificate fingerprint and the device model into
     * preferences.
     */
    private fun getDeviceInfo() {
        initializeTrueTime()
        printSHA1()
        putShared(USER_DEVICE, getDeviceName())
    }

    /**
     * The result is always in India time, whatever the device zone. The pattern matches
     * `dateCompare`, so its output can be passed there.
     */
    fun getCurrentDateTime(): String {
        val date = Calendar.getInstance().time

        // Set the target time zone (Asia/Kolkata)
        val targetTimeZone = TimeZone.getTimeZone("Asia/Kolkata")

        // Format the current date in the target time zone
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        dateFormat.timeZone = targetTimeZone

        // Convert the formatted date to a string
        return dateFormat.format(date)
    }

    /**
     * The write happens on a new thread, so `USER_SYNCHED` may not be stored yet when
     * `getDeviceInfo` returns.
     */
    private fun initializeTrueTime() {
        Thread {
            putShared(USER_SYNCHED, getCurrentDateTime())
        }.start()
    }

    /**
     * API 28 and later read signers through `signingInfo`; older releases use the `signatures`
     * array. Each signer is hashed in turn and overwrites `USER_PIN`, so with several signers the
     * last one processed remains.
     */
    @SuppressLint("PackageManagerGetSignatures")
    private fun printSHA1() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val info = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES)
                val signatures = info.signingInfo.apkContentsSigners
                for (signature in signatures) {
                    processSignature(signature)
                }
            } else {
                val info = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
                for (signature in info.signatures) {
                    processSignature(signature)
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
    }

    /**
     * Produces the SHA-1 of the certificate bytes as two-digit uppercase hex per byte joined by
     * colons. Bytes 0x0A and 0xFF give "0A:FF", and a full 20-byte digest gives 40 hex digits plus
     * 19 colons, 59 characters.
     */
    private fun processSignature(signature: Signature) {
        val cert = signature.toByteArray()
        val md = MessageDigest.getInstance("SHA-1")
        val publicKey = md.digest(cert)
        val hexString = StringBuilder()
        for (aPublicKey in publicKey.indices) {
            val appendString = String.format("%02X", publicKey[aPublicKey])
            hexString.append(appendString)
            if (aPublicKey < publicKey.size - 1) {
                hexString.append(":")
            }
        }
        putShared(USER_PIN, hexString.toString().toUpperCase(Locale.getDefault()))
    }

    /**
     * Replaces each literal backslash-u-plus-four-hex-digit sequence with its character and copies
     * the text between matches unchanged. The seven characters A, backslash, u, 0, 0, 4, 2
     * followed by C become "ABC". `append(s, start, end)` excludes `end`, which is why `lastIndex`
     * is one past the inclusive `range.last`.
     */
    fun decodeUnicodeString(encodedString: String): String {
        val decodedString = StringBuilder()
        val regex = Regex("\\\\u[0-9a-fA-F]{4}")
        val matches = regex.findAll(encodedString)
        var lastIndex = 0

        for (matchResult in matches) {
            val startIndex = matchResult.range.first
            val endIndex = matchResult.range.last
            decodedString.append(encodedString, lastIndex, startIndex)
            val unicodeSequence = matchResult.value.substring(2)
            try {
                val decodedChar = Integer.parseInt(unicodeSequence, 16).toChar()
                decodedString.append(decodedChar)
            } catch (e: NumberFormatException) {
                decodedString.append(matchResult.value)
            }
            lastIndex = endIndex + 1
        }

        // Copies whatever follows the last match. With no matches, `lastIndex` is 0 and the whole
        // input is returned.
        decodedString.append(encodedString, lastIndex, encodedString.length)

        return decodedString.toString()
    }

    fun logLongString(tag: String, str: String) {
        if (str.length > 4000) {
            for (i in 0..str.length / 4000) {
                var end: Int = (i + 1) * 4000
                end = if (end > str.length) str.length else end
            }
        }
    }

    /**
     * POSTs to "payment_pref.php" on the stored `SECURED_HOST` with no form parameters and caches
     * the first "data" entry in preferences. `function` is called only on a "success" response. A
     * non-success response toasts the server's "msg", and a network error toasts a fixed message.
     */
    fun check_payment_pref(function: (Boolean) -> Unit) {
        val url = getShared(SECURED_HOST) + "payment_pref.php"
        val stringRequest = object : StringRequest(Request.Method.POST, url, Response.Listener<String> { response ->
            val obj = JSONObject(response)
            logLongString("pref", response)
            // Reading `intent_setting` later needs the key present, or `getString` throws and
            // `function` is not reached.
            if (obj.getString("res") == "success") {
                val jsonObject = obj.getJSONArray("data").getJSONObject(0)
                if (jsonObject.has("payment_preference")) {
                    putShared("gateway", jsonObject.getString("payment_preference"))
                    // The three flags are mutually exclusive: "upi" enables QR only, "intent"
                    // enables UPI intent only, and any other preference enables the gateway only.
                    putShared(
                        "enable_dep_qr",
                        if (jsonObject.getString("payment_preference").equals("upi")) "Y" else "N"
                    )
                    putShared(
                        "enable_dep_upi",
                        if (jsonObject.getString("payment_preference").equals("intent")) "Y" else "N"
                    )
                    putShared(
                        "enable_dep_gate",
                        if (jsonObject.getString("payment_preference").equals("upi") || jsonObject.getString(
                                "payment_preference"
                            ).equals("intent")
                        ) "N" else "Y"
                    )
                }
                // `optString` falls back to built-in texts when the server omits these keys.
                putShared(
                    "telegraminfo",
                    jsonObject.optString("join_txt", "Join For Notify Deposit. Telegram.")
                )
                putShared("telegram_btn", jsonObject.optString("join_btn_txt", "Join"))
                // When "bonus_setting" is present, "bonus_percentage" and "bonus_minimum_amnt"
                // must also be present, since `getString` throws on a missing key.
                if (jsonObject.has("bonus_setting")) {
                    putShared("bonus_setting", jsonObject.getString("bonus_setting"))
                    putShared("bonus_percentage", jsonObject.getString("bonus_percentage"))
                    putShared(
                        "bonus_minimum_amnt", jsonObject.getString(
                            "bonus_minimum_amnt"
                        )
                    )
                }
                if (jsonObject.has("qr")) {
                    // The stored value is prefixed with "qr/", so a server value "x.png" is stored
                    // as "qr/x.png".
                    putShared("qrpage", "qr/" + jsonObject.getString("qr"))
                }
                if (jsonObject.has("upi")) {
                    putShared("intent_upi", jsonObject.getString("upi"))
                }
                if (jsonObject.has("add_money_des")) {
                    putShared("qrhelptext", jsonObject.getString("add_money_des"))
                }
                if (jsonObject.has("upi_qr_msg")) {
                    // The same server message is stored under two keys.
                    putShared("qrhelptext2", jsonObject.getString("upi_qr_msg"))
                    putShared("qrhelptext3", jsonObject.getString("upi_qr_msg"))
                }
                // A "youtube" entry requires "addmoney_url_text" alongside it.
                if (jsonObject.has("youtube")) {
                    putShared("youtube_id", jsonObject.getString("youtube"))
                    putShared(
                        "add_txt",
                        jsonObject.getString("addmoney_url_text")
                    )
                }
                // The comparison ignores case: "manual" or "MANUAL" gives false, and any other
                // value gives true.
                function(!jsonObject.getString("intent_setting").equals("manual", true))
            } else {
                sendToast(obj.getString("msg"))
            }
        }, Response.ErrorListener {
            sendToast("No Internet connection")
        }) {}
        if (mRequestQueue != null) {
            mRequestQueue!!.add(stringRequest)
        }
    }

    fun getDeviceName(): String {
        return Build.MODEL
    }

    /**
     * Rejects null, blank text and the literal word "null" in any case. "  " and "NULL" give
     * false, while "0" gives true.
     */
    fun checkNotEmpty(str: String?): Boolean {
        if (str == null || str.trim().length == 0 || str.equals("null", ignoreCase = true)) {
            return false
        }
        return true
    }

    /**
     * Uses the same directory and file-name keys as `DownloadApp` and `installApp`. An existing
     * file goes straight to the install prompt, and a missing one starts a download. Exceptions
     * are printed and swallowed.
     */
    fun loadApp(download: TextView) {
        try {
            if (File(getShared("Down_Location"), getShared("appUrl")).exists()) {
                download.text = "Downloaded"
                sendToast("Check Downloads Folder")
                installApp()
            } else {
                DownloadApp(download)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Saves "appUrlPath" into the directory "Down_Location" under the name "appUrl", the file
     * `loadApp` checks for. The completion callback opens the installer, and an error only updates
     * the label.
     */
    fun DownloadApp(tv: TextView) {
        tv.text = "Downloading..."
        AndroidNetworking.download(
            getShared("appUrlPath"),
            getShared("Down_Location"),
            getShared("appUrl")
        )
            .build()

            .startDownload(object : DownloadListener {
                override fun onDownloadComplete() {
                    tv.text = "Downloaded"
                    installApp()
                }

                override fun onError(anError: ANError) {
                    tv.text = "Download Failed"
                }
            })
    }

    fun lockBlock(msg: String) {}

    /**
     * The authority "<package>.provider" must match a FileProvider declared for this app.
     * `getUriForFile` runs before the existence check, and the read-URI grant lets the installer
     * open the file.
     */
    fun installApp() {
        val file = File(getShared("Down_Location"), getShared("appUrl"))
        val uri: Uri = FileProvider.getUriForFile(this, "$packageName.provider", file)
        val promptInstall = Intent(Intent.ACTION_VIEW)
            .setDataAndType(
                uri,
                "application/vnd.android.package-archive"
            )
        promptInstall.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        promptInstall.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        if (file.exists()) {
            startActivity(promptInstall)
        } else {
            sendToast("File Not Found")
        }
    }

    /**
     * Returns the short weekday name for a "yyyy-MM-dd" string in the device locale, such as "Mon"
     * in English. An unparseable input makes `parse` throw `ParseException`.
     */
    fun dayofweek(datte: String): String? {
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        var date: Date? = null
        date = sdf.parse(datte)
        val df: DateFormat = SimpleDateFormat("E", Locale.getDefault())

        var resultDate: String? = null
        if (date != null) {
            resultDate = df.format(date)
        }
        return resultDate
    }

    /**
     * Splits on "-" and returns the third part, a slash and the second part, turning "yyyy-MM-dd"
     * into "dd/MM". Input with fewer than two dashes throws `IndexOutOfBoundsException`.
     */
    fun formatDate(dateStr: String): String {
        val formattedDate = dateStr.split("-")
        return formattedDate[2] + "/" + formattedDate[1]
    }

    /**
     * Only exact, case-sensitive English names are translated, and only when `App_Language` is
     * above 0. The row is picked by that index, so only 1 has a row, and "GALI" becomes the second
     * entry of the Hindi row. Any other name is returned unchanged.
     */
    fun GameTranslator(Name: String): String {
        var name = Name
        val all_Names = arrayOf(
            arrayOf("DISAWAR", "GALI", "FARIDABAD", "GHAZIABAD", "DELHI BAZAR", "SHRI GANESH", "UP KING", "TAJ"),
            arrayOf(
                "दिसावर",
                "गली",
                "फरीदाबाद",
                "गाजियाबाद",
                "दिल्ली बाजार",
                "श्री गणेश",
                "यूपी किंग",
                "ताज",
            )
        )
        if (all_Names[0].contains(name) && getSharedInt(App_Language) > 0) {
            name = all_Names[getSharedInt(App_Language)][all_Names[0].indexOf(name)]
        }
        return name
    }

    /**
     * `lastIndexOf` skips the placeholder at index 0, so "January" gives "1", not "0". The result
     * is not zero-padded: "March" gives "3". A name found in neither array gives "-1".
     */
    fun MonthInNumber(Name: String): String {
        var monthno = monthNames.lastIndexOf(Name)
        if (monthno == -1) {
            monthno = hindiMonths.lastIndexOf(Name)
        }
        return monthno.toString()
    }

    /**
     * `App_Language` 0 returns the English array and 1 the Hindi one. The placeholder at index 0
     * is kept.
     */
    fun months(): Array<String> {
        return arrayOf(monthNames, hindiMonths)[getSharedInt(App_Language)]
    }

    /**
     * Uses `indexOf`, so "January" maps to index 0, whose Hindi entry is the same word as index 1.
     */
    fun MonthTranslator(Name: String): String {
        var name = Name
        var all_Names = arrayOf(monthNames, hindiMonths)
        if (all_Names[0].contains(name) && getSharedInt(App_Language) > 0) {
            name = all_Names[getSharedInt(App_Language)][all_Names[0].indexOf(name)]
        }
        return name
    }

    /**
     * A successful token fetch is always stored under "FCM_TOKEN". It is posted as form field
     * "token" only when `SECURED_HOST` is non-empty, and "FCM_UPDATED" is set to "1" only on a
     * "success" reply. Failures at either step are silent.
     */
    fun generateFCM() {
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val token = task.result
                putShared("FCM_TOKEN", token)
                if (getShared(SECURED_HOST) != null && getShared(SECURED_HOST) != "") {
                    val url = getShared(SECURED_HOST) + "device_tok_update.php"
                    val stringrequest = object : StringRequest(Request.Method.POST, url, Response.Listener<String> { res ->
                        val obj = JSONObject(res)
                        if (obj.getString("res").equals("success")) {
                            putShared("FCM_UPDATED", "1")
                        }
                    }, Response.ErrorListener { }) {
                        override fun getParams(): MutableMap<String, String> {
                            val params = HashMap<String, String>()
                            params["token"] = token
                            return params
                        }
                    }
                    if (mRequestQueue != null) {
                        mRequestQueue!!.add(stringrequest)
                    }
                }
            }
        }
    }

    fun ChatNotifyUser() {
        if (getShared("UnseenMSG") != getShared("SeenMSG")) {

        }
    }

    /**
     * Returns true only for an available, connected active network. No active network, or any
     * exception during the lookup, gives false.
     */
    fun isConnected(): Boolean {
        var connected = false
        try {
            val cm = applicationContext.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
            val nInfo = cm.activeNetworkInfo
            connected =
                nInfo != null && nInfo.isAvailable && nInfo.isConnected
            return connected
        } catch (e: Exception) {
        }
        return connected
    }

    /**
     * Night mode is set app-wide from the stored theme index. The locale switches only for
     * language 0 (English) or 1 (Hindi); other values leave the configuration's locale as it was.
     * The new configuration is pushed into the base context's resources.
     */
    fun Apply_UI_Mode() {
        val themeMode = t_strings[getSharedInt(App_Theme_M)]
        if (themeMode == "Light") {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        } else if (themeMode == "Dark") {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        }
        val en = Locale("en")
        val hi = Locale("hi")
        val resources = baseContext.resources
        val config: Configuration = resources.configuration
        if (getSharedInt(App_Language) == 0) {
            Locale.setDefault(en)
            config.locale = en
        } else if (getSharedInt(App_Language) == 1) {
            Locale.setDefault(hi)
            config.locale = hi
        }
        baseContext.resources.updateConfiguration(config, baseContext.resources.displayMetrics)
    }

    /**
     * Parses an "h:mma" time such as "1:30PM" and returns today's date at 13:30:00.000 in epoch
     * milliseconds. AM/PM text is read in the device locale.
     */
    private fun parseTime(timeString: String): Long {
        val format = SimpleDateFormat("h:mma", Locale.getDefault())
        val date = format.parse(timeString)

        val currentTime = Calendar.getInstance()
        val timeCalendar = Calendar.getInstance()
        timeCalendar.time = date

        currentTime.set(Calendar.HOUR_OF_DAY, timeCalendar.get(Calendar.HOUR_OF_DAY))
        currentTime.set(Calendar.MINUTE, timeCalendar.get(Calendar.MINUTE))
        currentTime.set(Calendar.SECOND, 0)
        currentTime.set(Calendar.MILLISECOND, 0)

        return currentTime.timeInMillis
    }

    /**
     * Nulls sort after every value: (null, 5) gives 1 and (5, null) gives -1.
     */
    private fun compareByTime(t1: Long?, t2: Long?): Int {
        return when {
            t1 == null && t2 == null -> 0
            t1 == null -> 1
            t2 == null -> -1
            else -> t1.compareTo(t2)
        }
    }

    /**
     * A time before the reference is pushed one day ahead. Against a 22:00 reference, 01:00
     * becomes 01:00 the next day and so sorts after 22:00.
     */
    private fun adjustTime(time: Date, referenceTime: Date): Long {
        var adjustedTime = time.time
        val millisInDay = 24 * 60 * 60 * 1000L

        if (adjustedTime < referenceTime.time) {
            adjustedTime += millisInDay // Adjust times that are earlier than the reference time
        }
        return adjustedTime
    }

    /**
     * Distance on a 24-hour clock. Times 23:00 and 01:00 are 22 hours apart raw, which exceeds 12
     * hours, so the result is 24 − 22 = 2 hours.
     */
    private fun getTimeDifference(currentTime: Long, time: Long): Long {
        val difference = Math.abs(currentTime - time)
        val millisInDay = 24 * 60 * 60 * 1000L
        val millisInHalfDay = 12 * 60 * 60 * 1000L

        return if (difference > millisInHalfDay) millisInDay - difference else difference
    }

    /**
     * The zone set on the calendar does not change the epoch milliseconds returned.
     */
    fun getCurrentTime(): Long {
        val calendar: Calendar = Calendar.getInstance()
        calendar.timeZone = TimeZone.getTimeZone(TimeZone.getDefault().id)
        return calendar.time.time
    }

    /**
     * Keeps at most the first three characters and appends six asterisks: "abcdef" becomes
     * "abc******" and "ab" becomes "ab******".
     */
    fun enc_txt(txt: String): String {
        return (if (txt.length > 3) txt.substring(0, 3) else txt) + "******"
    }

    /**
     * Opens at `myCalendar`'s date and writes the picked date back into it. The zero-based month
     * from the picker matches Calendar's own numbering. The `EditText` is filled using `dateF`
     * with US locale, and `function` runs only when a view was given.
     */
    fun date_dialog(view: EditText?, dateF: String?, function: () -> Unit) {
        val date = DatePickerDialog.OnDateSetListener { v, year, monthOfYear, dayOfMonth ->
            myCalendar[Calendar.YEAR] = year
            myCalendar[Calendar.MONTH] = monthOfYear
            myCalendar[Calendar.DAY_OF_MONTH] = dayOfMonth

            if (view != null) {
                view.setText(
                    SimpleDateFormat(dateF, Locale.US).format(myCalendar.time)
                )
                function()
            }
        }
        DatePickerDialog(
            this, date, myCalendar[Calendar.YEAR], myCalendar[Calendar.MONTH],
            myCalendar[Calendar.DAY_OF_MONTH]
        ).show()
    }

    /**
     * Both arguments are epoch seconds as text. Exactly at the start or end, neither `before` nor
     * `after` holds, so a countdown is returned, ending at "00:00:00". Hours are not capped: 90061
     * seconds left shows "Time Left: 25:01:01".
     */
    fun getCountdownWithTimestamp(starttime: String?, endtime: String?): String {
        if (starttime == null || starttime.toLongOrNull() == null) return "Invalid start time"
        if (endtime == null || endtime.toLongOrNull() == null) return "Invalid end time"

        val startTimeLong = starttime.toLongOrNull()!!
        val endTimeLong = endtime.toLongOrNull()!!

        val startDate = Date(startTimeLong * 1000) // Convert to milliseconds
        val endDate = Date(endTimeLong * 1000)
        val currentDate = Date() // Current date and time

        return when {
            currentDate.before(startDate) -> "Not Started" // Event has not started
            currentDate.after(endDate) -> "Ended" // Event has ended
            else -> {
                // Calculate the remaining time
                val diffInMillis = endDate.time - currentDate.time
                val diffInSeconds = diffInMillis / 1000

                val hours = diffInSeconds / 3600
                val minutes = (diffInSeconds % 3600) / 60
                val seconds = diffInSeconds % 60

                String.format("Time Left: %02d:%02d:%02d", hours, minutes, seconds)
            }
        }
    }
    /**
     * Same rules as the string version, taking the epoch seconds as numbers.
     */
    fun getCountdown(starttime: Long?, endtime: Long?): String {
        if(starttime==null) return "Invalid start time"
        if(endtime==null) return "Invalid end time"

        val startDate = Date(starttime * 1000) // Convert to milliseconds
        val endDate = Date(endtime * 1000)
        val currentDate = Date() // Current date and time

        return when {
            currentDate.before(startDate) -> "Not Started" // Event has not started
            currentDate.after(endDate) -> "Ended" // Event has ended
            else -> {
                // Calculate the remaining time
                val diffInMillis = endDate.time - currentDate.time
                val diffInSeconds = diffInMillis / 1000

                val hours = diffInSeconds / 3600
                val minutes = (diffInSeconds % 3600) / 60
                val seconds = diffInSeconds % 60

                String.format("Time Left: %02d:%02d:%02d", hours, minutes, seconds)
            }
        }
    }
    /**
     * Start and end are clock times such as "10:00PM", placed on today's date. Unlike the
     * timestamp versions, a time before the window also returns "Ended". Parse or argument errors
     * come back as text rather than being thrown.
     */
    fun getCountdownForSingleDay(starttime: String?, endtime: String?): String {
        val sdf = SimpleDateFormat("h:mma", Locale.getDefault())
        try {
            // Parse start and end times
            val startTime = starttime?.let { sdf.parse(it) } ?: return "Invalid start time"
            val endTime = endtime?.let { sdf.parse(it) } ?: return "Invalid end time"

            // Get today's date
            val calendar = Calendar.getInstance()
            val today = calendar.time

            // Create start and end time calendar instances for today's date
            val startCal = Calendar.getInstance().apply {
                time = startTime
                set(Calendar.YEAR, calendar.get(Calendar.YEAR))
                set(Calendar.MONTH, calendar.get(Calendar.MONTH))
                set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH))
            }
            val endCal = Calendar.getInstance().apply {
                time = endTime
                set(Calendar.YEAR, calendar.get(Calendar.YEAR))
                set(Calendar.MONTH, calendar.get(Calendar.MONTH))
                set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH))
            }

            // Handle wrapping past midnight
            if (endCal.before(startCal)) {
                if (today.before(endCal.time)) {
                    startCal.add(Calendar.DAY_OF_MONTH, -1) // Past midnight: the window began yesterday
                } else {
                    endCal.add(Calendar.DAY_OF_MONTH, 1) // Move to the next day if end time is earlier
                }
            }

            // Determine the current time relative to start and end times
            return if (today.before(startCal.time) || today.after(endCal.time)) {
                "Ended"
            } else {
                // Calculate the remaining time
                val diffInMillis = endCal.time.time - calendar.time.time
                val diffInSeconds = diffInMillis / 1000

                val hours = diffInSeconds / 3600
                val minutes = (diffInSeconds % 3600) / 60
                val seconds = diffInSeconds % 60

                String.format("Time Left: %02d:%02d:%02d", hours, minutes, seconds)
            }
        } catch (e: ParseException) {
            return "Error parsing time: ${e.message}"
        } catch (e: IllegalArgumentException) {
            return "Error: ${e.message}"
        }
    }
    /**
     * Rearranges a "dd?MM?yyyy" string by fixed positions into "yyyy-MM-dd". Inputs shorter than
     * 10 characters throw `StringIndexOutOfBoundsException`.
     */
    fun outdate(indate: String): String {
        return "" + indate.substring(6, 10) + "-" + indate.substring(
            3,
            5
        ) + "-" + indate.substring(0, 2)
    }

    /**
     * Builds "Sat, 15/Sep/" followed by the year from a "yyyy-MM-dd" string falling on a Saturday
     * in month 09. The weekday comes from the device locale and is left out if parsing fails,
     * while the month abbreviation always comes from the English `monthNames`. The day is
     * everything from index 8 on, so any trailing time text is kept.
     */
    fun inday(indate: String): String {
        var weekday = ""
        try {
            val inputDate: Date = SimpleDateFormat("yyyy-MM-dd").parse(indate)
            //Day of week i.e Saturday
            weekday = SimpleDateFormat("EEEE").format(inputDate)
            weekday = weekday.substring(0, 3) + ", "
        } catch (ignored: Exception) {
        }
        return weekday + "" + indate.substring(8) + "/" + monthNames.get(
            indate.substring(5, 7).toInt()
        ).substring(0, 3) + "/" + indate.substring(0, 4)
    }

    /**
     * Each finder stores its result in the matching field, so the field holds the view of that
     * type looked up most recently. A missing id makes the `!!` throw `NullPointerException`.
     */
    fun dl(res: Int): DrawerLayout {
        drawerLayout = findViewById(res)
        return drawerLayout!!
    }

    var drawerLayout: DrawerLayout? = null

    fun ll(res: Int): LinearLayout {
        linearLayout = findViewById(res)
        return linearLayout!!
    }

    /**
     * The overloads that take a view only record it in the shared field and return it.
     */
    fun ll(res: LinearLayout?): LinearLayout? {
        linearLayout = res
        return linearLayout
    }

    var linearLayout: LinearLayout? = null

    fun tv(res: Int): TextView {
        textView = findViewById(res)
        return textView!!
    }

    fun tv(res: TextView): TextView {
        textView = res
        return res
    }

    var textView: TextView? = null

    /**
     * Like `tv`, but also makes the view visible before returning it.
     */
    fun vtv(res: Int): TextView? {
        textView = findViewById(res)
        textView!!.visibility = View.VISIBLE
        return textView
    }

    fun vtv(res: TextView): TextView? {
        textView = res
        res.visibility = View.VISIBLE
        return textView
    }

    fun cv(res: Int): CardView {
        cardView = findViewById(res)
        return cardView!!.also { cardView = it }
    }

    fun cv(res: CardView?): CardView? {
        cardView = res
        return cardView
    }

    var cardView: CardView? = null

    fun edt(res: Int): EditText {
        editText = findViewById(res)
        return editText!!.also { editText = it }
    }

    fun edt(res: EditText?): EditText? {
        editText = res
        return editText
    }

    var editText: EditText? = null

    fun imv(res: Int): ImageView {
        imgview = findViewById(res)
        return imgview!!
    }

    fun imv(res: ImageView?): ImageView? {
        imgview = res
        return imgview
    }

    var imgview: ImageView? = null
    fun sp(res: Int): Spinner {
        spinner = findViewById(res)
        return spinner!!
    }

    fun btn(res: Int): Button {
        button = findViewById(res)
        return button!!
    }

    var spinner: Spinner? = null
    var button: Button? = null

    fun chk(res: Int): CheckBox {
        checkBox = findViewById(res)
        return checkBox!!
    }

    fun chk(res: CheckBox?): CheckBox? {
        checkBox = res
        return checkBox
    }

    var checkBox: CheckBox? = null

    fun rd(res: Int): RadioButton {
        radioButton = findViewById(res)
        return radioButton!!
    }

    var radioButton: RadioButton? = null

    var toast: Toast? = null
    /**
     * Cancels the previous toast first, so rapid calls replace rather than queue. A null message
     * only cancels. The application context lets the toast outlive the activity.
     */
    fun sendToast(msg: String?) {
        cancelToast()
        if (msg != null) {
            toast = Toast.makeText(applicationContext, msg, Toast.LENGTH_SHORT)
            toast!!.show()
        }
    }

    fun cancelToast() {
        if (toast != null) {
            toast!!.cancel()
        }
    }

    /**
     * Once "count1" exceeds "count2", "count2" is raised to match. The badge shows count1 − count3
     * when positive: count1 7 and count3 4 show "3". The `getShared(...).toInt()` calls need
     * numeric values, unlike `getSharedInt`, which falls back to 0.
     */
    @SuppressLint("WrongConstant")
    fun NotifyUser(countViewId: Int) {
        if ((getShared("count1", "0")?.toInt() ?: 0) > (getShared("count2", "0")?.toInt() ?: 0)) {
            putShared("count2", getShared("count1", "0"))
            if (getShared("title")!!.contains("Game Won")) {

            } else {

            }
        }
        if (getSharedInt("count1") > getSharedInt("count3")) {
            vtv(countViewId)!!.text =
                (getSharedInt("count1") - getSharedInt("count3")).toString()
            findViewById<View>(countViewId).visibility = View.VISIBLE
        }
    }


    /**
     * Opens the activity, finishes this one and applies a fade. The transition call follows
     * `startActivity`/`finish`, as the platform requires.
     */
    fun startActivityFade(cls: Class<*>?) {
        val i = Intent(applicationContext, cls)
        startActivity(i)
        finish()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    /**
     * When no app can handle the link, a toast is shown instead of throwing.
     */
    fun gotoUrl(url: String?) {
        try {
            val urlIntent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse(url)
            )
            startActivity(urlIntent)
        } catch (e: ActivityNotFoundException) {
            sendToast(getString(R.string.No_Supported_Browsers_Installed))
        }
    }

    fun telegramShare() {
        // The stored contact becomes the domain of a Telegram resolve link.
        gotoUrl("tg://resolve?domain=" + getShared("comp_whatsapp"))
    }

    /**
     * A null contact skips the numeric test and goes to `whatsUpShare`. An exception thrown from
     * `whatsUpShare` itself also lands in the Telegram fallback. For example, "12345" shares by
     * number and "abc" opens Telegram.
     */
    fun AdminShare(msg: String) {
        try {
            val phone = getShared("comp_whatsapp")
            if (phone != null) {
                // Non-numeric contacts fall back to Telegram
                phone.toLong()
            }
            whatsUpShare(msg)
        } catch (e: Exception) {
            telegramShare()
        }
    }

    /**
     * Prefixes "91" to the stored number and percent-encodes the message, so spaces become "%20".
     */
    fun whatsUpShare(msg: String) {
        gotoUrl(
            "https://wa.me/91" + getShared("comp_whatsapp") + "?text=" + Uri.encode(msg)
        )
    }

    /**
     * Always shows a chooser, even when one app could handle the text.
     */
    fun shareText(data: String?) {
        val whatsappIntent = Intent()
        whatsappIntent.action = Intent.ACTION_SEND
        whatsappIntent.putExtra(
            Intent.EXTRA_TEXT, data
        )
        whatsappIntent.type = "text/plain"
        startActivity(Intent.createChooser(whatsappIntent, "Select App to share"))
    }

    fun copyText(data: String?) {
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("label", data)
        clipboard.setPrimaryClip(clip)
    }

    fun logout() {}
    fun checkLock() {}
    fun setup_sidemenu() {}
    fun setBottomBar(tab_num: Int) {}
    fun Volley_DELETEBID(bidID: String) {}
    fun action(v: View) {}

    /**
     * Compares `p1` to `p0`, giving newest-first order by case-insensitive text. A null date on
     * either side counts as equal. Because the comparison is textual, dates order correctly only
     * in a fixed-width, year-first form.
     */
    inner class DateSorter : Comparator<NotificationModel> {
        override fun compare(p0: NotificationModel, p1: NotificationModel): Int {
            return p0.add_date?.let { p1.add_date?.compareTo(it, true) } ?: 0
        }
    }

    /**
     * Same newest-first, case-insensitive text order as `DateSorter`, on `add_time`.
     */
    inner class TimeSorter : Comparator<NotificationModel> {
        override fun compare(p0: NotificationModel, p1: NotificationModel): Int {
            return p0.add_time?.let { p1.add_time?.compareTo(it, true) } ?: 0
        }
    }

    /**
     * Preference key names, the shared preferences handles and static helpers usable without an
     * activity instance.
     */
    companion object {
        @JvmField
        var USER_FCM = "user_fcm_token"
        const val Alphabets = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz"

        const val Numerics = "0123456789"
        /**
         * Ten digits, 52 letters and "_" plus "-" give a 64-character alphabet.
         */
        const val Auto_Password = Numerics + Alphabets + "_-"
        var ASSETS = "/assets/"
        var USER_PIN = "user_pin"
        var USER_DEVICE = "user_device"
        var USER_LOGGED = "user_logged"
        var USER_NAME = "name"
        @JvmField
        var APP_INFO = "app_info"
        var APP_BANNER = "banners"
        @JvmField
        var USER_PASSWORD = "password"
        @JvmField
        var USER_PHONE = "phone"
        var USER_REFFER_CODE = "reffer_code"
        var USER_REFERRED_BY = "refcode"
        @JvmField
        var NEW_DOMAIN = "new_domain"
        @JvmField
        var SECURED_HOST = "SECURED_HOST"
        var DOC_HOST = "DOC_HOST"
        var STATUS = "status"
        @JvmField
        var USER_SYNCHED = "user_synched"
        var U_ALERTS = "/topics/user"
        var A_ALERTS = "/topics/ADMINALERTS"
        var App_Theme_1 = "App_Theme_1"
        var App_Theme_2 = "App_Theme_2"
        /**
         * `App_Theme_M` holds an index into `t_strings`. `App_Language` holds 0 for English or 1
         * for Hindi, used to index the name and month arrays.
         */
        var App_Theme_M = "App_Theme_M"
        var App_Language = "App_Language"

        /**
         * Rebuilt in each `Activity_Helper.onCreate` from the stored phone.
         */
        var PLAY_REFER_LINK: String? = null

        var contextOfApplication: Context? = null

        /**
         * The token is cast to String and stored under "user_fcm_token", a different key from the
         * "FCM_TOKEN" written by `generateFCM`.
         */
        @JvmStatic
        fun saveFcmToken(task: Task<*>) {
            if (task.isSuccessful) {
                val token = task.result
                putShared(USER_FCM, token as String)
            }
        }

        @JvmStatic
        fun genDate(format: String?): String {
            val date = Date()
            val sdf = SimpleDateFormat(format)
            return sdf.format(date)
        }

        /**
         * A missing key, or a null one, gives "". The two-argument overload returns the supplied
         * fallback instead.
         */
        fun objHasKey(key: String?, obj: JSONObject): String {
            var value = ""
            if (obj.has(key) && key != null) {
                value = obj.getString(key)
            }
            return value
        }

        fun objHasKey(key: String?, value: String, obj: JSONObject): String {
            var value = value
            if (obj.has(key) && key != null) {
                value = obj.getString(key)
            }
            return value
        }

        fun tr_color(str: String, status: Int): String {
            // "Reject Recharge" must also be replaced before "Recharge"; otherwise it would become
            // "Reject 4CAF50". The results are hex colors without a leading "#".
            return str.replace("Reject Recharge", "F57F17")
                .replace("Recharge", "4CAF50")
                .replace(
                    "Reject Withdrawal",
                    "4CAF50"
                ) //"Reject Withdrawal" MUST come before "Withdrawal"
                .replace("Withdrawal", "F44336")
                .replace("Commission", "4CAF50")
                .replace("Play Game", "F44336")
                .replace("Delete Result", "F44336")
                .replace("Win Amount", "4CAF50")
        }

        // Status codes: N = rejected, R = pending, Y = successful
        @SuppressLint("DefaultLocale")
        fun tr_status(str: String): String {
            // "Rejected" introduces an uppercase R, so replacing N before R would turn "N" into
            // "Pendingejected". "Pending" and "Succesfull" contain no uppercase R, N or Y, so this
            // order leaves them intact.
            return str.replace("R", "Pending") //The Order of Replace Matters a Lot
                .replace("N", "Rejected").replace("Y", "Succesfull")
        }

        fun toType(str: String): String {
            // Reject variants go first, as in `tr_color`. The "Withdrawal" to "Withdrawal" step
            // leaves "Withdrawal_Reject" unchanged.
            return str.replace("Reject Recharge", "Deposit_Reject")
                .replace("Recharge", "Deposit")
                .replace("Reject Withdrawal", "Withdrawal_Reject")
                .replace("Withdrawal", "Withdrawal")
                .replace("Commission", "Referral")
                .replace("Play Game", "Bid")
                .replace("Delete Result", "DeleteGame")
                .replace("Win Amount", "Win")
        }

        /**
         * Pads to two digits: "7" becomes "07" and "12" stays "12". Non-numeric input throws
         * `NumberFormatException`.
         */
        fun ch0(str: String): String {
            if (str.toInt() >= 10) {
                return str
            } else {
                return "0" + str
            }
        }

        fun ch0(i: Int): String {
            return ch0("" + i)
        }

        /**
         * A takes precedence over B. Only the exact text "Yes" counts, so "yes" adds no prefix.
         */
        fun checkHaruf(input: String, checkA: String, checkB: String): String {
            var output = input
            if (checkA.equals("Yes")) {
                output = "A$input"
            } else if (checkB.equals("Yes")) {
                output = "B$input"
            }
            return output
        }

        /**
         * The rate is read from "harupRate" for "haruf" and from "jodiRate" for every other type.
         * A missing or non-numeric rate reads as 0, making the win 0. An amount of 10 at rate 9
         * gives 90.
         */
        fun calculateWinAmount(InputAmount: Int, gameType: String): Int {
            val winningRate =
                (if (gameType == "haruf") getSharedInt("harupRate") else getSharedInt("jodiRate"))
            return InputAmount * winningRate
        }

        /**
         * 125 seconds gives "02:05". Minutes are not capped, so 6000 seconds gives "100:00".
         */
        fun secToMin(time: Int): String {
            val mins = time / 60
            val sec = time - mins * 60
            return ch0(mins) + ":" + ch0(sec)
        }

        /**
         * Reads a compact "yyyyMMdd..." timestamp by position and returns "dd/MM/yyyy".
         */
        fun firebase_date(dateObj: String): String {
            return "" + dateObj.substring(6, 8) + "/" + dateObj.substring(
                4,
                6
            ) + "/" + dateObj.substring(0, 4)
        }

        @SuppressLint("DefaultLocale")
        fun firebase_time(timeObj: String): String {
            return "" + timeObj.substring(8, 10) + ":" + timeObj.substring(
                10,
                12
            )
        }

        /**
         * If "LeftOnline" contains the current minute as "yyyyMMddHHmm", a live status is shown:
         * another phone in "LeftWhom" means "Left the chat", otherwise "LeftStatus" 1, 2 and 3
         * mean online, typing and recording, and anything else means sending an image. Otherwise a
         * last-seen time is built, saying "Today" when the date matches. A missing "LeftOnline"
         * uses the built-in default timestamp.
         */
        fun online_status(): String {
            var status = ""
            val lefton = getShared("LeftOnline", "2023121212121212")
            val whom = getShared("LeftWhom")
            val lefthis = getShared("LeftStatus")
            if (lefton != null) {
                if (lefton.contains(genDate("yyyyMMddHHmm"))) {
                    if (whom != getShared(USER_PHONE)) {
                        status = "Left the chat"
                    } else {
                        if (lefthis == "1") {
                            status = "Online"
                        } else if (lefthis == "2") {
                            status = "Typing..."
                        } else if (lefthis == "3") {
                            status = "Recording..."
                        } else {
                            status = "Sending Image..."
                        }
                    }
                } else {
                    status = if (firebase_date(lefton) == genDate("dd/MM/yyyy")) {
                        "Today at " + intime(
                            firebase_time(
                                lefton
                            )
                        )
                    } else {
                        firebase_date(lefton) + " at " + intime(
                            firebase_time(
                                lefton
                            )
                        )
                    }
                }
            }
            return status
        }

        /**
         * For "txt", the digits 1 and 2 become black and 3 becomes blue. None of the replacement
         * colors contain those digits, so the order of replacement does not matter. Every other
         * converter gives white.
         */
        fun seen_color(converter: String, seen: String): String {
            var color: String? = null
            if (converter == "txt") {
                color = seen.replace("1", "#000000").replace("2", "#000000").replace(
                    "3",
                    "#0A7CFF"
                )
            } else {
                color = "#FFFFFF"
            }

            return color
        }

        /**
         * Compares minutes since midnight, inclusive at both ends. For 09:00 to 17:30 (540 to
         * 1050), a current time of 17:30 gives true. A window crossing midnight, such as 22:00 to
         * 02:00, never matches. Null or unparseable input gives false.
         */
        fun inbetween_time(
            start: String?,
            end: String?,
            current: String?
        ): Boolean {
            var isbetween = false
            try {
                val format = SimpleDateFormat("HH:mm", Locale.getDefault())
                val startDate = format.parse(start)
                val endDate = format.parse(end)
                val currentDate = format.parse(current)

                // Convert to comparable format
                val startTime = Calendar.getInstance()
                startTime.time = startDate
                val endTime = Calendar.getInstance()
                endTime.time = endDate
                val currentTime = Calendar.getInstance()
                currentTime.time = currentDate

                // Compare times
                isbetween = (startTime[Calendar.HOUR_OF_DAY] * 60 + startTime[Calendar.MINUTE]
                        <= currentTime[Calendar.HOUR_OF_DAY] * 60 + currentTime[Calendar.MINUTE]
                        && currentTime[Calendar.HOUR_OF_DAY] * 60 + currentTime[Calendar.MINUTE]
                        <= endTime[Calendar.HOUR_OF_DAY] * 60 + endTime[Calendar.MINUTE])
            } catch (ignored: java.lang.Exception) {
            }
            return isbetween
        }

        /**
         * Each schedule call overwrites both fields, so only the latest runnable and handler are
         * reachable here. Earlier posts stay queued. Reading `handler` before any schedule throws
         * `UninitializedPropertyAccessException`.
         */
        var endRunnable: Runnable? = null
        lateinit var handler: Handler

        /**
         * The "HH:mm" end time is placed on today's date with seconds zeroed and moved to tomorrow
         * if already past. At 23:00, "01:15" gives a delay of 2 h 15 min. At 10:00:30, "10:00" is
         * already past and so waits almost a day. `timeOver` runs on the main looper.
         */
        fun scheduleTaskForEndTime(endTime: String, timeOver: () -> Unit) {
            val sdf = SimpleDateFormat("HH:mm", Locale.getDefault())
            val calendar: Calendar = Calendar.getInstance()
            val now = calendar.clone() as Calendar

            // Parse the provided end time string
            val parsedTime = sdf.parse(endTime)
            calendar[Calendar.HOUR_OF_DAY] = if (parsedTime != null) parsedTime.hours else 0
            calendar[Calendar.MINUTE] = if (parsedTime != null) parsedTime.minutes else 0
            calendar[Calendar.SECOND] = 0
            calendar[Calendar.MILLISECOND] = 0

            // If the calculated end time is before the current time, move it to the next day
            if (calendar.before(now)) {
                calendar.add(Calendar.DAY_OF_MONTH, 1) // Set to next day
            }

            // Calculate the delay
            val currentTimeMillis = now.time.time
            val endTimeMillis = calendar.time.time
            val delay = endTimeMillis - currentTimeMillis

            if (delay > 0) {
                endRunnable = Runnable { timeOver() }
                handler = Handler(Looper.getMainLooper())
                handler.postDelayed(endRunnable!!, delay)
            }
        }

        /**
         * Reorders a "yyyy-MM-dd" prefix into "dd/MM/yyyy" by position.
         */
        fun indate(indate: String): String {
            return indate.substring(8, 10) + "/" + indate.substring(
                5,
                7
            ) + "/" + indate.substring(0, 4)
        }

        /**
         * Converts "HH:mm" to a 12-hour form with an unpadded hour: "00:05" gives "12:05 AM",
         * "12:00" gives "12:00 PM" and "13:45" gives "1:45 PM".
         */
        fun intime(timeOnly: String): String {
            var hour = timeOnly.substring(0, 2).toInt()
            val hm: String
            if (timeOnly.substring(0, 2).toInt() > 11) {
                hour -= 12
                hm = "PM"
            } else {
                hm = "AM"
            }
            hour = if (hour == 0) 12 else hour
            return hour.toString() + timeOnly.substring(2, 5) + " " + hm
        }

        /**
         * Status "1" is changed to "2" when the current epoch second falls outside [open, close].
         * If either bound is not numeric, or the status is not "1", the status is returned
         * unchanged.
         */
        fun intime(status: String, open: String, close: String): String {
            if (status == "1") {
                val openLong = open.toLongOrNull()
                val closeLong = close.toLongOrNull()
                if (openLong != null && closeLong != null) {
                    val timeInSeconds = System.currentTimeMillis() / 1000
                    if (timeInSeconds < openLong || timeInSeconds > closeLong) {
                        return "2"
                    }
                }
            }
            return status
        }

        /**
         * Applies the same 12-hour conversion to the time starting at index 11 of a "yyyy-MM-dd
         * HH:mm:ss" string.
         */
        fun timeOnlyFromDateTime(fulldatetime: String): String {
            var hour = fulldatetime.substring(11).substring(0, 2).toInt()
            val hm: String
            if (fulldatetime.substring(11).substring(0, 2).toInt() > 11) {
                hour -= 12
                hm = "PM"
            } else {
                hm = "AM"
            }
            hour = if (hour == 0) 12 else hour
            return hour.toString() + fulldatetime.substring(11).substring(
                2,
                5
            ) + " " + hm
        }

        fun in_month(indate: String): String {
            val months = arrayOf(
                "January",
                "January",
                "Febraury",
                "March",
                "April",
                "May",
                "June",
                "July",
                "August",
                "September",
                "October",
                "November",
                "December"
            )
            // "1" to "12" give the uppercase month name, and "0" also gives "JANUARY". Values
            // above 12 throw `ArrayIndexOutOfBoundsException`.
            val mnths = months[Integer.parseInt(indate)]
            return mnths.uppercase(Locale.getDefault())
        }

        fun hideKeyboard(activity: Context, view: View) {
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }

        /**
         * Null until the first `Activity_Helper.onCreate`. Until then `putShared` does nothing and
         * the getters return null or 0.
         */
        var mPrefs: SharedPreferences? = null
        var mEditor: SharedPreferences.Editor? = null

        /**
         * `apply()` updates the in-memory values at once and writes to disk in the background, so
         * an immediate `getShared` sees the new value.
         */
        @JvmStatic
        fun putShared(key: String?, value: String?) {
            mEditor?.putString(key, value)?.apply()
        }

        @JvmStatic
        fun getShared(key: String?, value: String?): String? {
            return mPrefs?.getString(key, value)
        }

        /**
         * Missing keys read as "", so callers get null only when the preferences are not yet
         * wired.
         */
        @JvmStatic
        fun getShared(key: String?): String? {
            return getShared(key, "")
        }

        /**
         * Values are stored as strings. A missing key gives 0, "12" gives 12, and non-integers
         * such as "1.5" fall back to 0.
         */
        fun getSharedInt(key: String?): Int {
            var result = 0
            try {
                val string = mPrefs?.getString(key, "0")
                if (string != null) {
                    result = string.toInt()
                }
            } catch (e: Exception) {
            }
            return result
        }

        /**
         * "1.5" gives 1.5. A missing key, non-numeric text, or unwired preferences (through the
         * `!!`) give 0.0.
         */
        fun getSharedDouble(key: String?): Double {
            var result = 0.0
            try {
                result = mPrefs?.getString(key, "0")!!.toDouble()
            } catch (e: Exception) {
            }
            return result
        }

        /**
         * The fallback is applied only when the key is missing. A non-numeric stored value or
         * fallback gives 0.
         */
        fun getSharedInt(key: String?, value: String?): Int {
            var result = 0
            try {
                result = mPrefs?.getString(key, value)!!.toInt()
            } catch (e: Exception) {
            }
            return result
        }

        fun removeAll() {
            // `commit()` clears every key synchronously, including the phone, so
            // `checkNotEmpty(getShared(USER_PHONE))` is false afterwards.
            mEditor?.clear()?.commit()
        }

        var gson = Gson()
        fun getList(key: String): List<String> {
            // Lists are stored as JSON arrays under "LiSt-<key>", and the "[]" default gives an
            // empty list.
            return strToList(getShared("LiSt-$key", "[]"))
        }

        fun strToList(str: String?): List<String> {
            val listType: Type = object : TypeToken<ArrayList<String?>?>() {}.type
            return gson.fromJson(str, listType)
        }

        fun custstrToNotiList(str: String?): List<NotificationModel> {
            val listType: Type = object : TypeToken<ArrayList<NotificationModel?>?>() {}.type
            return gson.fromJson(str, listType)
        }

        /**
         * Unlike the instance `sendToast`, this does not cancel an earlier toast.
         */
        fun sendToast(context: Context, msg: String?) {
            val toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT)
            toast.show()
        }

        @JvmStatic
        fun log(str: String?) {
            log("LOG", str)
        }

        fun log(head: String?, msg: String?) {
            // Logs at error level. A null message makes `requireNonNull` throw
            // `NullPointerException`.
            Log.e(head, Objects.requireNonNull(msg)!!)
        }

        fun sendPushNotification(type: String?, title: String?, message: String?) {}

        /**
         * Glide loads the launcher icon asynchronously, and the notification is posted once the
         * bitmap is ready. It uses the package name as the channel id and the fixed id 0, so each
         * new notification replaces the previous one. Exceptions thrown while starting the load
         * are swallowed.
         */
        fun Send_Notification(context: Context, Title: String, Body: String) {
            try {
                Glide.with(context)
                    .asBitmap()
                    .load(R.mipmap.ic_launcher)
                    .fitCenter()
                    .into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            val notification = NotificationCompat.Builder(context, context.packageName)
                                .setSmallIcon(R.mipmap.ic_launcher)
                                .setLargeIcon(resource)
                                .setContentTitle(Title)
                                .setContentText(Body)
                                .setAutoCancel(true)
                                .build()
                            NotificationManagerCompat.from(context).notify(0, notification)
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {}
                    })
            } catch (ignore: Exception) {
            }
        }

        /**
         * The context must be an Activity. The cast runs after `startActivity`, so a non-Activity
         * context launches the screen and then throws `ClassCastException`.
         */
        fun startActivityFade(context: Context, cls: Class<*>?) {
            val i = Intent(context, cls).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(i)
            (context as Activity).finish()
            context.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }

        /**
         * Same launch and fade as `startActivityFade`, but the calling activity is left running.
         */
        fun startActivityFadeNF(context: Context, cls: Class<*>?) {
            val i = Intent(context, cls).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(i)
            (context as Activity).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }

        /**
         * The authority is a fixed string that must match the app's FileProvider. A null path
         * leaves `EXTRA_STREAM` null while the text extra is still sent.
         */
        fun ShareImage(context: Context, screeshotFile: String?) {
            val uri =
                screeshotFile?.let {
                    FileProvider.getUriForFile(context, "com.king.vipgameonline.provider", File(
                        it
                    ))
                }
            val whatsappIntent = Intent()
            whatsappIntent.action = Intent.ACTION_SEND
            whatsappIntent.putExtra(
                Intent.EXTRA_TEXT,
                "Sharing the image..."
            )
            whatsappIntent.putExtra(Intent.EXTRA_STREAM, uri)
            whatsappIntent.type = "image/jpeg"
            whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            context.startActivity(Intent.createChooser(whatsappIntent, "send"))
        }
    }
}
