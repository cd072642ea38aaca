/*
 * Runs the app's main screen: a navigation drawer and a bottom bar that swap fragments into one
 * container, plus session checks, settings loading and payment handling. onCreate reads the stored
 * user id and name and attaches two Firebase Realtime Database listeners. One signs the user out
 * when their access value is not "1"; the other opens LockActivity when the lock flag is "l". It
 * also starts a request whose first data row fills public static settings fields. onStart stores
 * the messaging token in the database and on the server. Razorpay and Cashfree payment results
 * both end in add_wallet, and onDestroy detaches both database listeners.
 */
package com.king.vipgameonline;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cashfree.pg.utils.ApiConstants;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.king.vipgameonline.fragment.Commision_fragment;
import com.king.vipgameonline.fragment.Home_farg;
import com.king.vipgameonline.fragment.My_Playgame;
import com.king.vipgameonline.fragment.PlayGame;
import com.king.vipgameonline.fragment.Profile_fragment;
import com.king.vipgameonline.fragment.Result_History;
import com.king.vipgameonline.fragment.Wallet;
import com.king.vipgameonline.halper.DownloadM;
import com.king.vipgameonline.halper.UpdateFirebase;
import com.king.vipgameonline.halper.UpdateWalletListener;
import com.king.vipgameonline.halper.api.Api;
import com.king.vipgameonline.halper.api.RequestMethod;
import com.king.vipgameonline.halper.api.Response;
import com.king.vipgameonline.halper.api.ServerUrl;
import com.king.vipgameonline.model.Add_wallet_Amount;
import com.king.vipgameonline.model.CheckWinWalletModule;
import com.king.vipgameonline.model.LockModule;
import com.king.vipgameonline.model.MessageModule;
import com.king.vipgameonline.network.APIClient;
import com.king.vipgameonline.network.NetworkInterface;
import com.razorpay.PaymentResultListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Implements UpdateWalletListener so other code can change the wallet button text through the
 * static updateWalletListener reference. Implements PaymentResultListener to receive Razorpay
 * checkout callbacks.
 */
public class Home_Activity extends Activity_Helper implements UpdateWalletListener, PaymentResultListener {

    private static final String TAG = "Home_Activity";
    String id, _uname;
    ProgressDialog dialog;
    TextView play, profile, add_withdraw, my_play_game, qrCode, result_history, ball, logout, share_earn, nameee, term, help, showName, showAmount, commision;

    /**
     * Filled from the first data row in latest_res. They are public static so they can be read
     * without a reference to this activity, and they keep the last values loaded in the process.
     */
    public static String notice, addmoney, withdraw, terms, tc, homepage;
    /**
     * Parsed with Integer.parseInt in latest_res. As static ints they stay 0 until the first
     * successful response in the process.
     */
    public static int add_validation, withdraw_validation, maxWithdraw_validation;
    /**
     * Set to this in onCreate, so it always points at the most recently created instance.
     */
    public static UpdateWalletListener updateWalletListener;
    SharedPreferences sharedPreferences, sharedPreferences_switch;
    /**
     * Contact number taken from the settings row in latest_res. It is null until that response
     * arrives.
     */
    String mob;
    public static MessageModule messageModule;
    public AlertDialog alertDialog;
    BottomNavigationView bottomNavigationView;
    private DrawerLayout dl;
    private NavigationView nv;
    public static String idPayment;

    private final int REQUEST_STORAGE = 111;
    /**
     * Registered in a field initializer because registerForActivityResult must be called before
     * the activity starts. The grant result is only logged.
     */
    final ActivityResultLauncher<String> pushNotificationPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new ActivityResultCallback<Boolean>() {
        @Override
        public void onActivityResult(Boolean aBoolean) {
            Log.e(TAG, "onActivityResult: " + aBoolean);
        }
    });
    /**
     * Shares progressDialog, which methodRequiresTwoPermission shows just before it queues the
     * download.
     */
    DownloadM downloadM;
    ProgressDialog progressDialog;
    /**
     * The first three items each replace the fragment. The menu item opens the drawer instead.
     * Returning true marks the item as selected, and unknown ids return false.
     */
    BottomNavigationView.OnNavigationItemSelectedListener navigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    openFragment(new Home_farg());
                    return true;
                case R.id.navigation_albums:
                    openFragment(new PlayGame());
                    return true;
                case R.id.navigation_artists:
                    openFragment(new Wallet());
                    return true;
                case R.id.navigation_menu:
                    dl.openDrawer(Gravity.START);
                    return true;
            }
            return false;
        }
    };
    /**
     * Used as the amount in onPaymentSuccess, because that callback delivers only the payment
     * identifier string. It is volatile so a write from any thread is seen when the callback reads
     * it.
     */
    public static volatile String paybaleAmount = "0";
    SwitchCompat switchCompat;
    String switch1;
    DatabaseReference accessRef;
    ValueEventListener accessListener, lockListener; // removed in onDestroy

    /**
     * Writes the value straight onto the wallet button. qrCode is only bound near the end of
     * onCreate.
     */
    @Override
    public void updateWallet(String value) {
        qrCode.setText(value);
    }

    /**
     * Runs each time the activity becomes visible, so the token is fetched and uploaded again on
     * every start, not just once.
     */
    @Override
    protected void onStart() {
        super.onStart();


        FirebaseApp.initializeApp(this);

        // Asynchronous call. The listener runs later, and on failure it only logs before
        // returning.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        if (!task.isSuccessful()) {
                            Log.w(TAG, "Fetching FCM registration token failed", task.getException());
                            return;
                        }
                        String token = task.getResult();
                        Log.e(TAG, "onComplete: generated " + token);

                        if (token != null) {

                            // Only signed-in users get the token saved. It is written to
                            // Users/<uid>/fcmToken, the device is subscribed to the "user" topic,
                            // and f_id plus token are posted to UpdateDeviceToken.
                            if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                                FirebaseDatabase.getInstance().getReference()
                                        .child("Users")
                                        .child(FirebaseAuth.getInstance().getCurrentUser().getUid())
                                        .child("fcmToken").setValue(token);

                                FirebaseMessaging.getInstance().subscribeToTopic("user");

                                Api.with(Home_Activity.this)
                                        .setRequestMethod(RequestMethod.POST)
                                        .setPerms("f_id", Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).getUid())
                                        .setPerms("token", token)
                                        .call(ServerUrl.UpdateDeviceToken, new Response(Home_Activity.this) {
                                            // Both response handlers only delegate to Response's
                                            // defaults, so a server rejection changes nothing
                                            // here.
                                            @Override
                                            public void onSuccess(String response) {
                                                super.onSuccess(response);

                                            }

                                            @Override
                                            public void onFailed(int code, String response) {
                                                super.onFailed(code, response);

                                            }
                                        });
                            }
                            Log.d("token", token + "");
                        } else {
                            Log.d("token", "notfound" + token + "");
                        }


                    }
                });
    }


    /**
     * EasyPermissions calls this method again once the request made with REQUEST_STORAGE is
     * granted.
     */
    @AfterPermissionGranted(REQUEST_STORAGE)
    private void methodRequiresTwoPermission() {
        // Check for permissions
        String perms = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        // With permission, the progress dialog is shown first and then the download is queued.
        // Without it, a request is made with the storage rationale string.
        if (EasyPermissions.hasPermissions(Home_Activity.this, perms)) {
            // Already have permission, do the thing
            progressDialog.show();
            downloadM.enqueueDownload();

        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, getString(R.string.storage_access_required), REQUEST_STORAGE, perms);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_);


        // The "id" preferences file holds the user's id, name and sharecode. Logout clears the
        // whole file.
        sharedPreferences = getSharedPreferences("id", Context.MODE_PRIVATE);
        updateWalletListener = this;
        id = sharedPreferences.getString("id", "");
        _uname = sharedPreferences.getString("name", "");
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        switchCompat = findViewById(R.id.Switch);


        sharedPreferences_switch = getSharedPreferences("switch", MODE_PRIVATE);
        switch1 = String.valueOf(sharedPreferences_switch.getString("switch", "false"));
        Log.d("Sdfaf", switch1);


        // Not cancelable, so the user cannot dismiss it while a download runs.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("once your application is downloaded, click on it and install");
        downloadM = new DownloadM(this, progressDialog);

        // The access listener is attached only for a signed-in user. Otherwise accessRef stays
        // null, and onDestroy checks for that.
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            accessRef = UpdateFirebase.getUser(FirebaseAuth.getInstance().getCurrentUser().getUid())
                    .child("access");
            accessListener = accessRef.addValueEventListener(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot snapshot) {
                            if (snapshot.exists()) {
                                if (snapshot.getValue() != null) {
                                    // matches("1") requires the whole string to be exactly "1". A
                                    // value such as 0 or "true" therefore signs the user out and
                                    // opens login. A missing node or null value leaves the session
                                    // alone.
                                    if (!snapshot.getValue().toString().matches("1")) {
                                        FirebaseAuth.getInstance().signOut();
                                        Intent intent = new Intent(Home_Activity.this, Login_Activity.class);
                                        // Clearing the task removes this activity and everything
                                        // under it, so Back cannot return to the signed-out home
                                        // screen.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);
                                        finish();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError error) {
                            Log.e(TAG, "onCancelled: " + error.getMessage());
                        }
                    });
        }

        // Attached whether or not a user is signed in. Each change whose isLock is "l" starts
        // LockActivity with the stored message. This activity is not finished, so it remains
        // underneath.
        lockListener = UpdateFirebase.getUserLock()
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        if (snapshot.getValue() != null) {
                            LockModule lockModule = snapshot.getValue(LockModule.class);

                            if (lockModule != null)
                                if (lockModule.getIsLock().matches("l")) {
                                    Intent intent = new Intent(getApplicationContext(), LockActivity.class);
                                    intent.putExtra("message", lockModule.getMessage());
                                    startActivity(intent);
                                }
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                        Log.e(TAG, "onCancelled: " + error.getMessage());
                    }
                });

        // One dialog is shared by latest_res failures and add_wallet, and those paths dismiss or
        // cancel it.
        dialog = new ProgressDialog(this);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dl = findViewById(R.id.drawer_layout);
        nv = findViewById(R.id.nv);
        // The drawer's entries are views inside header view 0, not menu items, so each one gets
        // its own click listener.
        View headerView = nv.getHeaderView(0);
        profile = headerView.findViewById(R.id.profile);
        add_withdraw = headerView.findViewById(R.id.add_withdraw);
        my_play_game = headerView.findViewById(R.id.my_play_game);
        result_history = headerView.findViewById(R.id.result_history);
        play = headerView.findViewById(R.id.play);
        term = headerView.findViewById(R.id.term);
        share_earn = headerView.findViewById(R.id.share_earn);
        nameee = headerView.findViewById(R.id.nameee);
        // Shows the stored name, or an empty string if none was saved.
        nameee.setText(_uname);
        term.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startActivity(new Intent(Home_Activity.this, TermCondition_Activity.class));
            }
        });
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startActivity(new Intent(Home_Activity.this, How_to_play_Activity.class));
            }
        });
        add_withdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Home_Activity.this, Wallet_History_Activity.class));
            }
        });
        share_earn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Home_Activity.this, Share_Earn_Activty.class));

            }
        });
        commision = headerView.findViewById(R.id.commision);
        help = headerView.findViewById(R.id.help);
        help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Builds an smsto URI from "91" followed by mob and restricts the intent to
                    // the package set on it. If that app is not installed, startActivity throws
                    // and the catch only prints the stack trace.
                    String mobile = "91" + mob;
                    Uri uri = Uri.parse("smsto:" + mobile);
                    Intent i = new Intent(Intent.ACTION_SENDTO, uri);
                    i.setPackage("com.whatsapp");
                    i.putExtra(Intent.EXTRA_TEXT, "Hello");
                    startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }


        });
        // The floating help button repeats the drawer help action exactly.
        findViewById(R.id.float_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String mobile = "91" + mob;
                    Uri uri = Uri.parse("smsto:" + mobile);
                    Intent i = new Intent(Intent.ACTION_SENDTO, uri);
                    i.setPackage("com.whatsapp");
                    i.putExtra(Intent.EXTRA_TEXT, "Hello");
                    startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();

                }

            }
        });
        logout = headerView.findViewById(R.id.logout);
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // commit() writes synchronously, so the stored id is gone before login starts.
                // finishAffinity then closes every activity in this task.
                getSharedPreferences("id", MODE_PRIVATE).edit().clear().commit();
                FirebaseAuth.getInstance().signOut();
                startActivity(new Intent(Home_Activity.this, Login_Activity.class));
                finishAffinity();
            }
        });

        // Each drawer entry opens its fragment through openFragment and then closes the drawer.
        profile.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 openFragment(new Profile_fragment());
                 dl.closeDrawers();
             }
         });
        commision.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFragment(new Commision_fragment());
                dl.closeDrawers();
            }
        });
        result_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFragment(new Result_History());
                dl.closeDrawers();

            }
        });
        my_play_game.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFragment(new My_Playgame());
                dl.closeDrawers();
            }
        });
        // Started before any fragment opens. Its results land in the static fields only when the
        // response arrives.
        latest_res();

        bottomNavigationView = findViewById(R.id.navigationView);
        bottomNavigationView.setOnNavigationItemSelectedListener(navigationItemSelectedListener);
        // The home fragment is shown by default through the same openFragment path, so it is added
        // to the back stack too.
        openFragment(new Home_farg());
        qrCode = findViewById(R.id.qr_btn);
        qrCode.setOnClickListener(view -> openFragment(new Wallet()));

        // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU) onward, so older
        // versions skip the request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            pushNotificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
        }
    }


    /**
     * Both database listeners are detached here so they stop firing sign-outs or lock screens
     * after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (accessRef != null)
            accessRef.removeEventListener(accessListener);
        UpdateFirebase.getUserLock().removeEventListener(lockListener);
    }

    /**
     * Replaces whatever is in R.id.container and adds the transaction to the back stack, so Back
     * steps through earlier screens. commit() applies it asynchronously.
     */
    public void openFragment(Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.container, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Sends the stored sharecode to wallet_check_withdrawal.php. The try/catch covers only
     * building and queuing the call. Exceptions thrown later inside onResponse, such as from
     * parseInt, are not caught by it.
     */
    void latest_res() {
        try {
            APIClient.getClient(this, "wallet_check_withdrawal.php").create(NetworkInterface.class)
                    .check_win_wallet(sharedPreferences.getString("sharecode", ""))
                    .enqueue(new Callback<CheckWinWalletModule>() {
                        @Override
                        public void onResponse(Call<CheckWinWalletModule> call, retrofit2.Response<CheckWinWalletModule> response) {
                            // A row is used only when the body is non-null, res is exactly
                            // "success", and data is non-empty. Only the first element is read,
                            // and any extra rows are ignored.
                            if (response.body() != null && response.body().getRes().matches("success") && !response.body().getData().isEmpty()) {
                                messageModule = response.body().getData().get(0);
                                mob = response.body().getData().get(0).getWhats_app();
                                homepage = response.body().getData().get(0).getHome_page();
                                addmoney = response.body().getData().get(0).getAdd_money_des();
                                withdraw = response.body().getData().get(0).getWithdraw();
                                terms = response.body().getData().get(0).getTerms();
                                tc = response.body().getData().get(0).getOffer();
                                notice = response.body().getData().get(0).getNotice();
                                // Each limit arrives as a string. For example, "100" becomes 100,
                                // and any non-numeric text makes parseInt throw.
                                add_validation = Integer.parseInt(response.body().getData().get(0).getAdd_money());
                                withdraw_validation = Integer.parseInt(response.body().getData().get(0).getWith_money_string());
                                maxWithdraw_validation = Integer.parseInt(response.body().getData().get(0).getMax_with_money_string());

                            }
                        }

                        @Override
                        public void onFailure(Call<CheckWinWalletModule> call, Throwable t) {
                            // On network failure the static settings keep their previous values,
                            // and the error message is shown as a toast.
                            dialog.dismiss();
                            Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "" + e.toString(), Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        }

    }

    /**
     * Razorpay passes the payment identifier here. It is sent as add_wallet's status_ argument
     * together with the amount stored in paybaleAmount.
     */
    @Override
    public void onPaymentSuccess(String s) {
        Log.e(TAG, "onPaymentSuccess: " + s);
        getSharedPreferences("id", MODE_PRIVATE).getString("name", "");
        add_wallet(s, paybaleAmount);
    }

    @Override
    public void onPaymentError(int i, String s) {
        Toast.makeText(Home_Activity.this, s, Toast.LENGTH_SHORT).show();
    }

    /**
     * Handles the Cashfree result, matched by ApiConstants.REQ_CODE. Only a txStatus of exactly
     * "SUCCESS" credits the wallet, using the returned orderId and orderAmount. Any other status
     * is only logged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "ReqCode : " + ApiConstants.REQ_CODE);
        if (requestCode == ApiConstants.REQ_CODE && resultCode == Activity.RESULT_OK && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                if (bundle.getString("txStatus").matches("SUCCESS")) {
                    add_wallet(bundle.getString("orderId"), bundle.getString("orderAmount"));
                } else {
                    Log.e(TAG, "onActivityResult: failed");
                }
            }
        }
        if (requestCode == REQUEST_STORAGE && resultCode == Activity.RESULT_OK) {
            Log.e(TAG, "onActivityResult: " + data.getExtras());
        }

    }

    /**
     * Reports a completed payment to register.php. status_ carries the payment or order reference.
     * The date and time come from one Calendar, so both describe the same instant, with the time
     * as 24-hour HH:mm such as 14:05.
     */
    void add_wallet(String status_, String amount) {
        dialog.show();
        try {
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            SimpleDateFormat format_ = new SimpleDateFormat("HH:mm", Locale.getDefault());
            String current_date = format.format(cal.getTime());
            String current_time = format_.format(cal.getTime());
            // current_dt is only logged. The server receives the date and time as separate fields.
            String current_dt = current_date + current_time;
            Log.d("asd", current_dt);
            // Argument order is date, user id, payment reference, contact number, amount, time,
            // and an empty final field.
            APIClient.getClient(this, "register.php").create(NetworkInterface.class)
                    .add_Wallet(current_date, id, status_, mob, amount, current_time, "")
                    .enqueue(new Callback<Add_wallet_Amount>() {
                        @Override
                        public void onResponse(Call<Add_wallet_Amount> call, retrofit2.Response<Add_wallet_Amount> response) {

                            if (response.body() != null) {
                                // Only a result of "success" closes the add-money dialog. Any
                                // response closes the loading dialog, while a network failure
                                // dismisses it and shows a toast.
                                if (response.body().getResult().equals("success")) {
                                    Log.e(TAG, "onResponse: " + response.body().getMsg());
                                    if (alertDialog != null) // the add-money dialog, once the Wallet has opened one
                                        alertDialog.cancel();
                                }
                            }
                            dialog.cancel();

                        }

                        @Override
                        public void onFailure(Call<Add_wallet_Amount> call, Throwable t) {
                            dialog.dismiss();
                            Toast.makeText(Home_Activity.this, t.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(Home_Activity.this, "" + e.toString(), Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        }
    }
}
