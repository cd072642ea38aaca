/*
 * Drives the update screen: one button walks through the permission checks needed before
 * downloading and installing a new APK, and the other opens the URL stored under appUrlPath
 * through gotoUrl. The checks depend on the SDK level. Android 11 and later need all-files access,
 * older versions need read and write storage permissions, and Android 8 and later also need the
 * per-app grant to install unknown apps. Two activity-result launchers are registered as fields so
 * they exist before the activity starts. Each feeds back into the same unknown-sources check and
 * ends in installApk once every grant is present.
 */
package com.king.vipgameonline

import android.Manifest.permission
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build.VERSION
import android.os.Build.VERSION_CODES
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.view.View
import android.view.WindowManager

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

class Activity_Update : Activity_Helper() {

    /**
     * Used only below Android 11. A single denied entry blocks the install. An empty result map
     * counts as granted, because all over no entries yields true.
     */
    private val permissionExternalStorageRequest = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        val permissionGranted = permissions.entries.all { it.value }
        if (permissionGranted) {
            // Storage Permissions are granted, now check for Install Unknown Apps permission
            if (VERSION.SDK_INT >= VERSION_CODES.O) {
                if (isUnknownSourcesEnabled()) {
                    installApk()
                } else {
                    promptUserToAllowUnknownSources()
                }
            } else {
                installApk()
            }
        } else {
            // Permission denied, show a message and handle it accordingly
            sendToast("Storage permission is required")
        }
    }

    /**
     * The result code from the settings screen is ignored. Instead, canRequestPackageInstalls is
     * queried again after the user comes back, so only the actual grant decides.
     */
    private val permissionInstallUnKnownRequest = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // Check the result of the permission request here
        if (VERSION.SDK_INT >= VERSION_CODES.O && isUnknownSourcesEnabled()) {
            installApk() // Permission granted, proceed with APK installation
        } else {
            sendToast("Permission to install unknown apps is required")
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_download_update)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        updateCheck = true
        findViewById<View>(R.id.download1).setOnClickListener {
            checkPermissionsAndProceed()
        }
        findViewById<View>(R.id.download2).setOnClickListener {
            gotoUrl(getShared("appUrlPath"))
        }
        // The public Downloads directory path is stored under Down_Location through putShared on
        // every onCreate.
        putShared(
            "Down_Location",
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                .toString()
        )
    }

    /**
     * The button is disabled first, so further taps cannot re-enter checkPermissionsAndProceed
     * while loadApp works with that same view.
     */
    fun installApk() {
        findViewById<View>(R.id.download1).isEnabled = false
        loadApp(findViewById(R.id.download1))
    }

    private fun checkPermissionsAndProceed() {
        if (VERSION.SDK_INT >= VERSION_CODES.R) {
            // The all-files settings screen is opened with startActivity and no result callback,
            // so the install continues only when the button is tapped again after the grant.
            if (!Environment.isExternalStorageManager()) {
                val intent = Intent().apply {
                    action = Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION
                    data = Uri.fromParts("package", packageName, null)
                }
                startActivity(intent)
            } else {
                if (VERSION.SDK_INT >= VERSION_CODES.O) {
                    if (isUnknownSourcesEnabled()) {
                        installApk()
                    } else {
                        promptUserToAllowUnknownSources()
                    }
                } else {
                    installApk()
                }

            }
        } else {
            // If either permission is missing, both are requested together, and the launcher
            // callback continues the flow.
            if (ContextCompat.checkSelfPermission(
                    this,
                    permission.READ_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
                    this,
                    permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                    permissionExternalStorageRequest.launch(arrayOf(permission.READ_EXTERNAL_STORAGE, permission.WRITE_EXTERNAL_STORAGE))
            }
            else {
                if (VERSION.SDK_INT >= VERSION_CODES.O) {
                    if (isUnknownSourcesEnabled()) {
                        installApk()
                    } else {
                        promptUserToAllowUnknownSources()
                    }
                } else {
                    installApk()
                }

            }
        }
    }

    // Check if "Unknown Sources" is enabled
    private fun isUnknownSourcesEnabled(): Boolean {
        // Below Android 8 there is no per-app grant, so the check always passes and installApk
        // runs directly.
        return if (VERSION.SDK_INT >= VERSION_CODES.O) {
            packageManager.canRequestPackageInstalls()
        } else {
            // For devices below Android 8.0, "Unknown Sources" is controlled in settings
            return true
        }
    }

    // Redirect the user to the settings page to allow installing apps from unknown sources
    private fun promptUserToAllowUnknownSources() {
        val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES).apply {
            // The package URI opens the settings page for this app only, and launching through
            // permissionInstallUnKnownRequest brings control back to its re-check.
            data = Uri.parse("package:$packageName")
        }
        permissionInstallUnKnownRequest.launch(intent)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // finishAffinity closes every activity of this task's affinity, so Back leaves the app
        // instead of revealing earlier screens.
        finishAffinity()
    }
}
