/*
 * Bundles screen-side helpers that each start from a Context: sharing a server-supplied referral
 * message, checking that automatic network time is on, and gating entry on the app version.
 * CheckVersion reads the installed versionName, NewVersion fetches the server's version, and a
 * match opens the home or login screen while a mismatch shows a blocking update dialog. That
 * dialog's button queues an APK download and registers a completion receiver that launches the
 * installer and finishes the activity. The mismatch and download paths read the activity field,
 * which only the two-argument constructor sets, so CheckVersion needs that constructor.
 */
package com.king.vipgameonline.halper;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.king.vipgameonline.Home_Activity;
import com.king.vipgameonline.Login_Activity;
import com.king.vipgameonline.R;
import com.king.vipgameonline.model.Message_data;
import com.king.vipgameonline.model.Message_res;
import com.king.vipgameonline.model.NewVersion;
import com.king.vipgameonline.network.APIClient;
import com.king.vipgameonline.network.NetworkInterface;

import java.io.File;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CheckTime {

    /**
     * Used for dialogs, toasts, starting activities, system services and the package manager;
     * every public method assumes it is non-null.
     */
    Context context;
    /**
     * Stays null with the one-argument constructor; the version-mismatch branch and the download
     * flow read it.
     */
    Activity activity;

    private final String FILE_NAME = "SampleDownloadApp.apk";
    /**
     * Prefix joined to the absolute Downloads path to form the file URI the download is written to
     * and, below API 24, the URI handed to the installer.
     */
    private final String FILE_BASE_PATH = "file://";
    private final String MIME_TYPE = "application/vnd.android.package-archive";
    /**
     * Suffix appended to a fixed authority when building the FileProvider URI on API 24 and later;
     * FileProvider throws if no provider with that authority is declared.
     */
    private final String PROVIDER_PATH = ".provider";
    /**
     * MIME type set with the file URI below API 24 so the system routes the view intent to the
     * package installer.
     */
    private final String APP_INSTALL_PATH = "application/vnd.android.package-archive";

    /**
     * Leaves activity null, so this instance suits ShareAndEarn and SettingCheck but not
     * CheckVersion when the versions differ.
     */
    public CheckTime(Context context) {
        this.context = context;

    }

    public CheckTime(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    /**
     * Fetches share texts from message.php and, for each returned entry, fills in referral_code
     * and opens a plain-text send intent aimed at a fixed messaging app package. The progress
     * dialog is shown before the request and dismissed on every outcome, including exceptions
     * thrown while building the call.
     */
    public void ShareAndEarn(String referral_code) {

        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.show();
        try {
            Call<Message_data> call = APIClient.getClient(context, "message.php").create(NetworkInterface.class).message();
            call.enqueue(new Callback<Message_data>() {
                @Override
                public void onResponse(Call<Message_data> call, Response<Message_data> response) {
                    if (response.body() != null && !TextUtils.isEmpty(response.body().getResult())) {
                        // matches with a literal pattern is true only when the result is exactly
                        // success.
                        if (response.body().getResult().matches("success")) {
                            List<Message_res> message_res = response.body().getMessage();
                            // Each entry starts its own share activity, so a reply with several
                            // entries opens the share target several times.
                            for (int i = 0; i < message_res.size(); i++) {
                                String mes = response.body().getMessage().get(i).getShareEarn();
                                // The share text holds a '$' placeholder for the referral code
                                String[] separated = mes.split("\\$", -1);

                                // With -1 the split keeps empty pieces, so a leading or trailing
                                // '$' still yields two parts; for example 'Use $ to join' with
                                // code AB12 becomes 'Use AB12 to join'. Text after a second '$' is
                                // dropped, and text with no '$' is sent unchanged.
                                String data = separated.length > 1 ? separated[0] + referral_code + separated[1] : mes;
                                Log.e("TAG", "onResponse: " + data);
                                try {
                                    Intent whatsappIntent = new Intent();
                                    whatsappIntent.setAction(Intent.ACTION_SEND);
                                    whatsappIntent.putExtra(Intent.EXTRA_TEXT, data);
                                    whatsappIntent.setType("text/plain");
                                    whatsappIntent.setPackage("com.whatsapp");
                                    // Throws when the target package is not installed; the catch
                                    // turns that into a toast instead of ending the loop.
                                    context.startActivity(whatsappIntent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(context, "WhatsApp not installed", Toast.LENGTH_SHORT).show();
                                }
                            }
                            progressDialog.dismiss();
                        } else {
                            progressDialog.dismiss();
                            Toast.makeText(context, "" + "Date Not Found", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(context, "" + "Date Not Found", Toast.LENGTH_SHORT).show();
                    }
                    progressDialog.dismiss();
                }

                @Override
                public void onFailure(Call<Message_data> call, Throwable t) {
                    progressDialog.dismiss();
                    Toast.makeText(context, "" + "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            // Reached if creating the client or service throws before the request is queued.
            e.printStackTrace();
            Toast.makeText(context, "" + e.toString(), Toast.LENGTH_SHORT).show();
            progressDialog.dismiss();
        }
    }

    /**
     * Returns true only when the global AUTO_TIME setting reads 1; a missing setting or any other
     * value returns false and shows a long toast. The read is synchronous, so the progress dialog
     * is shown and dismissed within this call.
     */
    public boolean SettingCheck() {
        boolean timeCheck = false;
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.show();

        try {

            // getInt without a default throws SettingNotFoundException when the key is absent; the
            // catch leaves timeCheck false.
            int autoTime = android.provider.Settings.Global.getInt(
                    context.getContentResolver(),
                    android.provider.Settings.Global.AUTO_TIME);
            if (autoTime == 1) {
                Log.e("TAG", "SettingCheck: " + autoTime + "\n false");
                timeCheck = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("TAG", "SettingCheck: " + timeCheck);
        progressDialog.dismiss();

        if (!timeCheck) {
            Toast.makeText(context, "To play Game, Please Set your phone Time Zone to Automatic.", Toast.LENGTH_LONG).show();
        }
        return timeCheck;
    }


    /**
     * Starts the asynchronous version check and returns false straight away; the real outcome is
     * the screen or dialog that NewVersion shows later, and phone decides the destination when the
     * versions agree.
     */
    public boolean CheckVersion(String phone) {
        PackageManager manager = context.getPackageManager();
        PackageInfo info;
        try {
            // Looks up this app's own package, so NameNotFoundException is not expected; if it
            // occurs no request is sent.
            info = manager.getPackageInfo(context.getPackageName(), 0);
            String version = info.versionName;
            Log.e("TAG", "run: " + version);

            NewVersion(version, phone);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Queries apk_version.php and compares its version string with the installed one. Equal
     * versions open Home_Activity when phone is non-empty and Login_Activity when it is empty; a
     * different version shows the update dialog. The progress dialog is non-cancelable so the user
     * cannot move on before a reply arrives.
     */
    private void NewVersion(String version, String phone) {

        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.show();
        try {
            Call<NewVersion> call = APIClient.getClient(context, "apk_version.php").create(NetworkInterface.class).new_version();
            call.enqueue(new Callback<NewVersion>() {
                @Override
                public void onResponse(Call<NewVersion> call, Response<NewVersion> response) {

                    if (response.body() != null && !TextUtils.isEmpty(response.body().getSuccess())) {
                        if (response.body().getSuccess().matches("success")) {
                            String new_version = response.body().getNewVersion();
                            Log.e("TAG", "onResponse: new version: " + new_version);
                            // String.matches treats version as a pattern that must cover all of
                            // new_version, so '2.1' against '2.1' matches while '2.10' against
                            // '2.1' does not.
                            if (new_version.matches(version)) {
                                progressDialog.dismiss();
                                // phone must be non-null; an empty string counts as signed out and
                                // leads to the login screen.
                                if (!phone.equals("")) {
                                    context.startActivity(new Intent(context, Home_Activity.class));
                                } else {
                                    context.startActivity(new Intent(context, Login_Activity.class));
                                }
                            } else {
                                progressDialog.dismiss();
                                Log.e("TAG", "onResponse: version mismatch");
                                // Dialog creation is posted through the activity, which requires
                                // the activity field to be set.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        launchAlertDialog();
                                    }
                                });
                            }
                        } else {
                            progressDialog.dismiss();
                            Log.e("TAG", "onResponse: Date Not Found");
                            Toast.makeText(context, "" + "Date Not Found", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        progressDialog.dismiss();
                        Log.e("TAG", "onResponse: Date Not Found");
                        Toast.makeText(context, "" + "Date Not Found", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<NewVersion> call, Throwable t) {
                    Log.e("TAG", "onFailure: message: No Internet Connection");
                    progressDialog.dismiss();
                    Toast.makeText(context, "" + "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            });

        } catch (Exception e) {
            progressDialog.dismiss();
            e.printStackTrace();
            Log.e("TAG", "NewVersion: exception " + e.toString());
            Toast.makeText(context, "" + e.toString(), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Shows a non-cancelable dialog from the new_version layout whose download button is the only
     * way forward. Pressing it deletes any earlier copy in the public Downloads folder, queues the
     * update URL with DownloadManager, and registers a one-shot receiver that starts the installer
     * when a download completes.
     */
    private void launchAlertDialog() {
        Log.e("TAG", "launchAlertDialog:  in");
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.new_version, null);

        Button download = view.findViewById(R.id.download);

        alertDialog.setView(view);
        // Without a cancel path the user cannot dismiss the prompt and keep using the outdated
        // app.
        alertDialog.setCancelable(false);

        AlertDialog dialog = alertDialog.create();

        try {
            // show can throw when the window is no longer valid; the exception is only logged and
            // the button listener is still attached below.
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("TAG", "onClick: dialog showing ");
                ProgressDialog pb = new ProgressDialog(context);
                pb.setCancelable(false);
                pb.setMessage("Downloading...");
                pb.show();

                // Yields a path such as /storage/emulated/0/Download/BZ99.apk, which is both the
                // DownloadManager destination and the file the installer later opens.
                String file_base_path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/";
                final String FINAL_DOWNLOAD_DESTINATION = file_base_path + "BZ99.apk";
                final Uri uri = Uri.parse(FILE_BASE_PATH + FINAL_DOWNLOAD_DESTINATION);

                File file = new File(FINAL_DOWNLOAD_DESTINATION);
                // Removing an earlier copy keeps the completed file at this path the fresh
                // download rather than a stale one.
                if (file.exists()) {
                    file.delete();
                }

                String link = context.getString(R.string.update_app_url);
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(link));
                request.setDescription(context.getString(R.string.notification_description));
                request.setTitle(context.getString(R.string.app_name));
                request.setDestinationUri(uri);

                DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                // enqueue returns at once; the download runs in the system service and completion
                // arrives as a broadcast.
                downloadManager.enqueue(request);

                // Opens the installer once the download has finished
                BroadcastReceiver onComplete = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context arg0, Intent arg1) {
                        pb.dismiss();

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            Uri contentUri = FileProvider.getUriForFile(context, "com.readystatesoftware.chuck" + PROVIDER_PATH, new File(FINAL_DOWNLOAD_DESTINATION));
                            Intent install = new Intent(Intent.ACTION_VIEW);
                            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            install.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            install.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true);
                            install.setData(contentUri);
                            context.startActivity(install);
                        } else {
                            Intent promptInstall = new Intent(Intent.ACTION_VIEW)
                                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                    .setDataAndType(uri, APP_INSTALL_PATH);
                            context.startActivity(promptInstall);
                        }

                        // Finishing the activity and unregistering the receiver make this a
                        // one-shot handler.
                        activity.finish();
                        context.unregisterReceiver(this);
                    }
                };

                // From API 33 the registration passes RECEIVER_NOT_EXPORTED, so only the system
                // and this app can deliver to it; earlier versions use the two-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    activity.registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), Context.RECEIVER_NOT_EXPORTED);
                } else {
                    activity.registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                }
            }
        });

    }


}
