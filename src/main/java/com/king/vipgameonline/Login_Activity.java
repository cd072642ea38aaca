/*
 * Signs a user in by phone. A tap on login_btn sends a verification code to the typed ten-digit
 * number with +91 in front, and the resulting code becomes a Firebase credential, whether Firebase
 * confirms it itself or the user types it. After Firebase sign-in, the user's uid goes to
 * login.php. A success answer fills the "id" preferences and opens Home_Activity, while any other
 * answer opens Register_Activity with the full number. The callbacks share number and
 * verificationId with the click handlers, and the progress bar and the enabled states of the two
 * buttons show which step is running.
 */
package com.king.vipgameonline;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.king.vipgameonline.model.Register_Result;
import com.king.vipgameonline.network.APIClient;
import com.king.vipgameonline.network.NetworkInterface;

import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sign-in by mobile number: sends a code to "+91" + number, checks the typed code, then asks
 * login.php for the user. A known user goes to Home_Activity, an unknown one to Register_Activity.
 */
public class Login_Activity extends AppCompatActivity {

    private static final String TAG = "Login_Activity";
    EditText contactNum, pinView;
    Button login_btn, verifyButton;
    TextView otp_message;
    ProgressBar show_otp_process;
    String number, verificationId;

    /**
     * Handles the verification started by login_btn. Each outcome either hides the progress bar
     * and re-enables login_btn, or goes straight on to signIn.
     */
    PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
        @Override
        public void onVerificationCompleted(PhoneAuthCredential phoneAuthCredential) {
            // Firebase produced the credential without the user typing a code, so sign-in starts
            // at once through the same path the verify button uses.
            signIn(phoneAuthCredential);
        }

        @Override
        public void onVerificationFailed(FirebaseException e) {
            show_otp_process.setVisibility(View.GONE);
            // Re-enabled so the user can correct the number and request a code again.
            login_btn.setEnabled(true);
            Log.e(TAG, "onVerificationFailed: " + e.getMessage());
            Toast.makeText(Login_Activity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCodeSent(String s, PhoneAuthProvider.ForceResendingToken forceResendingToken) {
            // The verify button pairs this id with the typed code to build the credential, so a
            // typed code is only useful after this callback has run.
            verificationId = s;
            show_otp_process.setVisibility(View.GONE);
            login_btn.setEnabled(true);
            // number still holds what login_btn read, so the message shows the number the code
            // went to.
            otp_message.setText("Enter the code sent to +91" + number);
            otp_message.setVisibility(View.VISIBLE);
            pinView.setVisibility(View.VISIBLE);
            verifyButton.setVisibility(View.VISIBLE);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_);
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();

        contactNum = findViewById(R.id.contactNum);
        pinView = findViewById(R.id.pinView);
        login_btn = findViewById(R.id.login_btn);
        verifyButton = findViewById(R.id.verifyButton);
        otp_message = findViewById(R.id.otp_message);
        show_otp_process = findViewById(R.id.show_otp_process);

        login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stored in the field so that onCodeSent and the register fallback in login can
                // reuse it later.
                number = contactNum.getText().toString().trim();
                // Only the length is checked, after trimming the ends. For example, "9876543210"
                // passes, while "987654321" shows the error and sends nothing.
                if (number.length() != 10) {
                    contactNum.setError("Enter 10 digit mobile number");
                    return;
                }
                // Disabled while a verification is running. onCodeSent and onVerificationFailed
                // turn it back on.
                login_btn.setEnabled(false);
                show_otp_process.setVisibility(View.VISIBLE);
                // Firebase may confirm the code itself within the 60-second window, which calls
                // onVerificationCompleted instead of waiting for a typed code.
                PhoneAuthProvider.getInstance().verifyPhoneNumber("+91" + number, 60, TimeUnit.SECONDS, Login_Activity.this, callbacks);
            }
        });

        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String code = pinView.getText().toString().trim();
                if (code.isEmpty()) {
                    pinView.setError("Enter the code");
                    return;
                }
                // verificationId comes from onCodeSent. The empty check above keeps a blank code
                // from being sent.
                signIn(PhoneAuthProvider.getCredential(verificationId, code));
            }
        });
    }

    /**
     * Shared by the automatic and typed paths. verifyButton stays disabled while Firebase checks
     * the credential. On success the uid goes to login; otherwise the button is restored and the
     * code field is marked.
     */
    void signIn(PhoneAuthCredential credential) {
        show_otp_process.setVisibility(View.VISIBLE);
        verifyButton.setEnabled(false);
        FirebaseAuth.getInstance().signInWithCredential(credential)
                .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful() && task.getResult() != null) {
                            login(task.getResult().getUser().getUid());
                        } else {
                            show_otp_process.setVisibility(View.GONE);
                            verifyButton.setEnabled(true);
                            // Every unsuccessful result, whatever its cause, is shown to the user
                            // as a wrong code.
                            pinView.setError("Wrong code");
                        }
                    }
                });
    }

    void login(String uid) {
        try {
            // Looks up the Firebase uid on login.php. The answer decides between the home screen
            // and registration.
            APIClient.getClient(this, "login.php").create(NetworkInterface.class)
                    .login(uid)
                    .enqueue(new Callback<Register_Result>() {
                        @Override
                        public void onResponse(Call<Register_Result> call, Response<Register_Result> response) {
                            show_otp_process.setVisibility(View.GONE);
                            // A user counts as known only when the body is present and res is
                            // "success". The first entry of data is taken as that user.
                            if (response.body() != null && response.body().getRes().equals("success")) {
                                // Wallet reads "id", "name" and "mob" from this same "id"
                                // preferences file, so these keys must stay as written.
                                SharedPreferences sharedPreferences = getSharedPreferences("id", MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString("id", response.body().getData().get(0).getP_id());
                                editor.putString("wallet", response.body().getData().get(0).getWallet());
                                editor.putString("name", response.body().getData().get(0).getpFName());
                                editor.putString("mob", response.body().getData().get(0).getpMobile());
                                // Prefixing "" turns whatever getCode returns into a String for
                                // putString.
                                editor.putString("sharecode", "" + response.body().getData().get(0).getCode());
                                editor.putString("referralcode", response.body().getData().get(0).getParentId());
                                editor.putString("change_pwd", response.body().getData().get(0).getpPassword());
                                editor.apply();
                                startActivity(new Intent(Login_Activity.this, Home_Activity.class));
                            } else {
                                // Any other answer, including an empty body, is treated as a new
                                // user, and Register_Activity gets the number with the +91 prefix.
                                Intent intent = new Intent(Login_Activity.this, Register_Activity.class);
                                intent.putExtra("mob", "+91" + number);
                                startActivity(intent);
                            }
                            // Either way the login screen is closed, so Back from the next screen
                            // does not return here.
                            finish();
                        }

                        @Override
                        public void onFailure(Call<Register_Result> call, Throwable t) {
                            show_otp_process.setVisibility(View.GONE);
                            // The user can tap verify again, which signs in and calls login once
                            // more.
                            verifyButton.setEnabled(true);
                            Log.e(TAG, "onFailure: " + t.getMessage());
                            Toast.makeText(getApplicationContext(), "No Internet connection", Toast.LENGTH_SHORT).show();
                        }
                    });
        } catch (Exception e) {
            // Covers failures while building the client or the call, before any request is queued.
            e.printStackTrace();
            show_otp_process.setVisibility(View.GONE);
            verifyButton.setEnabled(true);
            Toast.makeText(this, "" + e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
