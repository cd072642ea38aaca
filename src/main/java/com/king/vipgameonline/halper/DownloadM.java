/*
 * Saves a file into the public Downloads folder, then calls the activity's installApp, or on error
 * shows the error detail through sendToast. The URL comes from
 * Activity_Helper.getShared("appUrlPath") and the file name from getShared("appUrl"). The progress
 * dialog passed in is dismissed on both outcomes, so the caller shows it before enqueueDownload.
 */
package com.king.vipgameonline.halper;

import android.app.ProgressDialog;
import android.os.Environment;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.king.vipgameonline.Activity_Helper;

// Downloads the app update APK named by the "Update" node (see Activity_Helper) and offers to install it.
public class DownloadM {
    private final Activity_Helper activity;
    private final ProgressDialog progressDialog;

    public DownloadM(Activity_Helper activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    public void enqueueDownload() {
        // The folder path is stored under "Down_Location" first, because the download call reads
        // that same key back as its target directory.
        Activity_Helper.putShared("Down_Location",
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString());
        AndroidNetworking.download(Activity_Helper.getShared("appUrlPath"),
                Activity_Helper.getShared("Down_Location"),
                Activity_Helper.getShared("appUrl"))
                .build()
                .startDownload(new DownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        // The dialog is dismissed before installApp runs, so it does not stay on
                        // screen over whatever installApp opens.
                        progressDialog.dismiss();
                        activity.installApp();
                    }

                    @Override
                    public void onError(ANError anError) {
                        progressDialog.dismiss();
                        activity.sendToast(anError.getErrorDetail());
                    }
                });
    }
}
