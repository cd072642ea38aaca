/*
 * Robolectric tests that drive the admin screen and the app-update flow against the local game
 * server and Firebase database set up by ServerTest. The admin test locks the game, then blocks,
 * unblocks and logs out a player. The update tests write an UpdateModel to the "Update" node and
 * check three things: that Home_Activity records the version and hands off to Activity_Update,
 * that Activity_Update asks for both permissions, downloads the APK from a local HttpServer and
 * prompts the install, and that a destroyed Home_Activity no longer reacts. The last tests cover
 * Activity_Update's month, day and countdown helpers and its payment-preference request, for which
 * serve and base start a one-path HTTP server and give its root URL.
 */
package com.king.vipgameonline;

import static com.king.vipgameonline.SignInTest.dbValue;
import static com.king.vipgameonline.SignInTest.drain;
import static com.king.vipgameonline.SignInTest.idPrefs;
import static com.king.vipgameonline.SignInTest.next;
import static com.king.vipgameonline.SignInTest.target;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.king.vipgameonline.model.UpdateModel;
import com.king.vipgameonline.model.UserModule;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Issue 10: AdminActivity, and the app update of Activity_Helper / Activity_Update. */
@RunWith(RobolectricTestRunner.class)
public class AdminUpdateTest extends ServerTest {
    /**
     * The AppOpsManager operation that the shadow is told to refuse and then allow, to stand for
     * the all-files-access grant that the download button asks for.
     */
    private static final String MANAGE_STORAGE = "android:manage_external_storage";

    /**
     * Scans the "Response" log tag for a body containing "res":"success" and serves as a waitUntil
     * condition, so the block test waits for the server's answer rather than for a fixed time. The
     * log has to be cleared before the click, otherwise an earlier success line would satisfy it
     * at once.
     */
    private static boolean statusAccepted() {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Response")) {
            if (item.msg.contains("\"res\":\"success\"")) return true;
        }
        return false;
    }

    /**
     * A registered player gets a Users record with access "1" and Lock/isLock "l". Their
     * Home_Activity is kept alive so that the block later has an open screen to sign out.
     */
    @Test
    public void adminLocksBlocksUnblocksAndLogsOut() throws Exception {
        Activity any = Robolectric.buildActivity(Activity.class).setup().get();
        registeredUser(any, "9000000011", "Vijay");
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        UserModule module = new UserModule();
        module.setName("Vijay");
        module.setPhone("+919000000011");
        module.setAccess("1");
        FirebaseDatabase.getInstance().getReference("Users/" + uid).setValue(module);
        // "l" is the value that the lock switch shows as checked; one click writes "u" and
        // unchecks it, as asserted below.
        FirebaseDatabase.getInstance().getReference("Lock/isLock").setValue("l");
        // This Home_Activity belongs to the player who is about to be blocked, and it is the
        // screen expected to start Login_Activity afterwards.
        Robolectric.buildActivity(Home_Activity.class).setup();
        drain();

        AdminActivity admin = Robolectric.buildActivity(AdminActivity.class).setup().get();
        idle();
        SwitchMaterial lock = admin.findViewById(R.id.lock);
        assertTrue(lock.isChecked());
        lock.performClick();
        idle();
        assertEquals("u", dbValue("Lock/isLock"));
        assertFalse(lock.isChecked());

        EditText mobile = admin.findViewById(R.id.mobile);
        // With the mobile field empty, both buttons refuse and set the same error. Clearing the
        // error between the two clicks makes the second assertion test unblock on its own.
        admin.block.performClick();
        assertEquals("Please enter valid mobile number.", mobile.getError().toString());
        mobile.setError(null);
        admin.unblock.performClick();
        assertEquals("Please enter valid mobile number.", mobile.getError().toString());

        // block: access "0", b_u.php, the blocked user's Home_Activity signs out
        ShadowLog.clear();
        mobile.setText("9000000011");
        admin.block.performClick();
        // While the request is in flight, block is disabled. After the answer, both buttons are
        // enabled again and the field is emptied.
        assertFalse(admin.block.isEnabled());
        waitUntil(AdminUpdateTest::statusAccepted);
        assertEquals("0", dbValue("Users/" + uid + "/access"));
        assertTrue(admin.block.isEnabled() && admin.unblock.isEnabled());
        assertEquals("", mobile.getText().toString());
        // Setting access "0" reaches the blocked player's still-open Home_Activity, which starts
        // Login_Activity and signs out of Firebase.
        assertEquals(Login_Activity.class.getName(), target(next()));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());

        mobile.setText("9000000011");
        admin.unblock.performClick();
        idle();
        assertEquals("1", dbValue("Users/" + uid + "/access"));

        // Signing in as another number before logout shows that logout signs out whichever user is
        // current and empties the "id" preferences.
        signIn(any, "+919000000010");
        admin.findViewById(R.id.logout).performClick();
        assertEquals(Login_Activity.class.getName(), target(next()));
        assertTrue(idPrefs().getAll().isEmpty());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    /**
     * Replaces the whole "Update" node, using v as both the version number and the version name,
     * so each call is one change for any listener on that node.
     */
    private static void publishUpdate(String v, String url, String name) {
        UpdateModel update = new UpdateModel();
        update.setV(v);
        update.setVName(v);
        update.setUrl(url);
        update.setName(name);
        FirebaseDatabase.getInstance().getReference("Update").setValue(update);
    }

    /**
     * After the first write, Home_Activity stores "1.5" as appVersion in the "label" preferences
     * and stays open. The second write, "1.6", makes it store the URL and file name, show the
     * update toast, start Activity_Update and finish.
     */
    @Test
    public void aNewerVersionOpensTheUpdateScreen() throws Exception {
        Activity any = Robolectric.buildActivity(Activity.class).setup().get();
        registeredUser(any, "9000000012", "Uma");
        // Only the URL strings are compared in this test, so the loopback port 1 is never
        // contacted.
        publishUpdate("1.5", "http://127.0.0.1:1/app.apk", "app.apk");
        Home_Activity home = Robolectric.buildActivity(Home_Activity.class).setup().get();
        drain();
        SharedPreferences label = context().getSharedPreferences("label", Context.MODE_PRIVATE);
        assertEquals("1.5", label.getString("appVersion", null));
        assertFalse(home.isFinishing());

        publishUpdate("1.6", "http://127.0.0.1:1/app-1.6.apk", "app-1.6.apk");
        idle();
        assertEquals("http://127.0.0.1:1/app-1.6.apk", label.getString("appUrlPath", null));
        assertEquals("app-1.6.apk", label.getString("appUrl", null));
        assertEquals("Please Update App to Latest Version", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity_Update.class.getName(), target(next()));
        assertTrue(home.isFinishing());
    }

    /**
     * The install prompt must be an ACTION_VIEW of the APK MIME type on a content URI of the app's
     * FileProvider authority, and must carry a read grant so that the installer can open that URI.
     */
    private static void assertInstallPrompt(Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        assertEquals("com.king.vipgameonline.provider", intent.getData().getAuthority());
        assertTrue(intent.getData().getPath().endsWith("/app-1.6.apk"));
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    /**
     * Walks Activity_Update through the storage request, the install-sources request, a real
     * download from a local server, a repeat click on a file that already exists, a failed
     * download of 1.7 and the browser fallback.
     */
    @Test
    public void updateScreenDownloadsAndPromptsTheInstall() throws Exception {
        byte[] apk = "not really an apk".getBytes("UTF-8");
        // Port 0 lets the OS pick a free port. Any path other than /app-1.6.apk gets a 404 with no
        // body (length -1), and that is what makes the later 1.7 download fail.
        HttpServer files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        files.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().equals("/app-1.6.apk");
            exchange.sendResponseHeaders(found ? 200 : 404, found ? apk.length : -1);
            if (found) exchange.getResponseBody().write(apk);
            exchange.close();
        });
        files.start();
        try {
            String base = "http://127.0.0.1:" + files.getAddress().getPort() + "/";
            publishUpdate("1.6", base + "app-1.6.apk", "app-1.6.apk");
            // the device's layout: Download inside the external storage that the FileProvider's external-path names
            Path storage = RuntimeEnvironment.getTempDirectory().create("storage");
            // The root and the public directories point at the same temp directory, so the
            // Downloads file that the screen writes is the one read back at the end.
            ShadowEnvironment.setExternalStorageDirectory(storage);
            ShadowEnvironment.setExternalStoragePublicDirectory(storage);
            ShadowEnvironment.addExternalDir("storage");
            Activity_Update update = Robolectric.buildActivity(Activity_Update.class).setup().get();
            drain();
            TextView download = update.findViewById(R.id.download1);

            // the storage permission, then the install permission
            AppOpsManager appOps = update.getSystemService(AppOpsManager.class);
            int uid = update.getApplicationInfo().uid;
            // MODE_ERRORED makes the all-files check fail, so the first click only opens that
            // settings screen. MODE_ALLOWED then lets the second click go on to the
            // install-sources request.
            shadowOf(appOps).setMode(MANAGE_STORAGE, uid, update.getPackageName(), AppOpsManager.MODE_ERRORED);
            download.performClick();
            assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, next().getAction());
            shadowOf(appOps).setMode(MANAGE_STORAGE, uid, update.getPackageName(), AppOpsManager.MODE_ALLOWED);
            download.performClick();
            Intent asked = next();
            assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, asked.getAction());
            // launched for its result: a new task would answer "cancelled" at once
            assertEquals(0, asked.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
            // The grant is set before RESULT_OK is delivered, so that when the result arrives the
            // download starts, as the label asserted next shows.
            shadowOf(update.getPackageManager()).setCanRequestPackageInstalls(true);
            shadowOf(update).receiveResult(asked, Activity.RESULT_OK, null);

            // downloaded into Down_Location, then the install prompt
            assertEquals("Downloading...", download.getText().toString());
            // The label leaves "Downloading..." only when the background download ends, so the
            // test waits on that change instead of sleeping.
            waitUntil(() -> !"Downloading...".contentEquals(download.getText()));
            assertEquals("Downloaded", download.getText().toString());
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "app-1.6.apk");
            // The saved file must hold exactly the served bytes, under the file name taken from
            // the update's name field.
            assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
            assertInstallPrompt(next());

            // already downloaded: the prompt at once
            download.performClick();
            // Once the file exists, a click only shows the toast and prompts the install again,
            // without downloading a second time.
            assertEquals("Check Downloads Folder", ShadowToast.getTextOfLatestToast());
            assertInstallPrompt(next());

            // "1.7" names a path that the server answers with 404, so the download ends as
            // "Download Failed" and no install prompt is started.
            publishUpdate("1.7", base + "app-1.7.apk", "app-1.7.apk");
            drain();
            download.performClick();
            waitUntil(() -> !"Downloading...".contentEquals(download.getText()));
            assertEquals("Download Failed", download.getText().toString());
            assertNull(next());

            // The second button does not download; it passes the current update URL to a browser
            // as an ACTION_VIEW.
            update.findViewById(R.id.download2).performClick();
            Intent browser = next();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals(base + "app-1.7.apk", browser.getDataString());
        } finally {
            // Runs even when an assertion fails, so the port is released with no delay.
            files.stop(0);
        }
    }

    /**
     * After Home_Activity is paused, stopped and destroyed, a newer version on the Update node
     * must produce no toast from it, showing that the closed screen stopped following the node.
     */
    @Test
    public void aClosedScreenNoLongerFollowsTheUpdateNode() throws Exception {
        Activity any = Robolectric.buildActivity(Activity.class).setup().get();
        registeredUser(any, "9000000013", "Ravi");
        publishUpdate("1.5", "http://127.0.0.1:1/app.apk", "app.apk");
        ActivityController<Home_Activity> home = Robolectric.buildActivity(Home_Activity.class).setup();
        drain();
        home.pause().stop().destroy();
        publishUpdate("1.6", "http://127.0.0.1:1/app-1.6.apk", "app-1.6.apk");
        idle();
        assertNull(home.get().getToast()); // its "Please Update" toast
        drain();
    }

    @Test
    public void monthsDaysAndTimeWindowsOfTheHelper() {
        Activity_Update helper = Robolectric.buildActivity(Activity_Update.class).setup().get();
        String january = "\u091c\u0928\u0935\u0930\u0940", december = "\u0926\u093f\u0938\u0902\u092c\u0930";
        // MonthInNumber maps both the English names and the escaped strings in january and
        // december to "1" through "12". MonthTranslator goes the other way only while App_Language
        // is "1", and the finally block resets it to "0" for the tests that follow.
        assertEquals("1", helper.MonthInNumber("January"));
        assertEquals("1", helper.MonthInNumber(january));
        assertEquals("12", helper.MonthInNumber("December"));
        assertEquals("12", helper.MonthInNumber(december));
        Activity_Helper.putShared("App_Language", "1");
        try {
            assertEquals(december, helper.MonthTranslator("December"));
            assertEquals("\u092e\u093e\u0930\u094d\u091a", helper.MonthTranslator("March"));
        } finally {
            Activity_Helper.putShared("App_Language", "0");
        }
        // inday turns an ISO date into short weekday, day/short month/year; 2024-06-01 falls on a
        // Saturday.
        assertEquals("Sat, 01/Jun/2024", helper.inday("2024-06-01"));

        // a window from two hours ahead, over midnight, to one hour ahead is running now (before 22:00)
        SimpleDateFormat time = new SimpleDateFormat("h:mma", Locale.getDefault());
        long now = System.currentTimeMillis();
        // At 10:00 the window runs from 12:00PM to 11:00AM. The end reads earlier than the start,
        // so the window spans midnight, and the countdown reports time left instead of a closed
        // game.
        String left = helper.getCountdownForSingleDay(time.format(new Date(now + 7200000)), time.format(new Date(now + 3600000)));
        assertTrue(left, left.startsWith("Time Left: "));
    }

    /** A local server that answers one path with a fixed body: answers the stand-in game server does not give. */
    static HttpServer serve(String path, String body) throws Exception {
        // Content-Length needs the byte count of the UTF-8 body, which can differ from the
        // string's length.
        byte[] bytes = body.getBytes("UTF-8");
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // One context at "/" catches every path, so requests that do not match get a 404 instead
        // of the server's default handling.
        http.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().equals(path);
            exchange.sendResponseHeaders(found ? 200 : 404, found ? bytes.length : -1);
            if (found) exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        http.start();
        return http;
    }

    /**
     * The URL ends in "/", like APIClient's base URL; tests store it as SECURED_HOST so that
     * requests go to this server.
     */
    static String base(HttpServer http) {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    @Test
    public void paymentPreferenceWithoutTheJoinTextsKeepsTheirDefaults() throws Exception {
        // The answer holds payment_preference and intent_setting but no Telegram texts. The
        // callback must receive true, and the two shared texts must keep their defaults.
        HttpServer http = serve("/payment_pref.php",
                "{\"res\":\"success\",\"data\":[{\"payment_preference\":\"upi\",\"intent_setting\":\"auto\"}]}");
        try {
            Activity_Update helper = Robolectric.buildActivity(Activity_Update.class).setup().get();
            Activity_Helper.putShared("SECURED_HOST", base(http));
            // A one-element array lets the callback hand its answer back; null means not yet
            // answered, and waitUntil polls for that. The lambda returns Unit.INSTANCE because
            // check_payment_pref takes a Kotlin function type.
            Boolean[] intent = new Boolean[1];
            helper.check_payment_pref(on -> { intent[0] = on; return Unit.INSTANCE; });
            waitUntil(() -> intent[0] != null);
            assertTrue(intent[0]);
            assertEquals("Join For Notify Deposit. Telegram.", Activity_Helper.getShared("telegraminfo"));
            assertEquals("Join", Activity_Helper.getShared("telegram_btn"));
        } finally {
            http.stop(0);
        }
    }
}
