/*
 * Registers a phone-signed-in user and, when opened without a "mob" extra, doubles as the profile
 * and payout-details screen. On the register button a 13-character mobile leads to check and then
 * startSaving. startSaving changes the Firebase Auth email and password, writes a UserModule under
 * Users/<uid>, and only then calls register. register posts to register.php, copies the returned
 * profile into the "id" SharedPreferences and opens Home_Activity. Typing a six-character referral
 * code runs check_reffer, whose reply fills parentId before startSaving copies it into the record;
 * the one ProgressDialog is shown and dismissed by all three network paths.
 */
package com.king.vipgameonline;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.king.vipgameonline.halper.UpdateFirebase;
import com.king.vipgameonline.model.Reffer_model;
import com.king.vipgameonline.model.Register_Result;
import com.king.vipgameonline.model.UserModule;
import com.king.vipgameonline.network.APIClient;
import com.king.vipgameonline.network.NetworkInterface;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Register_Activity extends AppCompatActivity {

    TextInputEditText f_name,l_name,pass,re_pass,mob,reffer;
    MaterialButton reg_btn;
    /**
     * Uid of the user signed in when the screen was created; stays null if nobody was signed in,
     * and it keys both the Users node write and the profile listener.
     */
    private String mUserId=null;
    ProgressDialog dialog;
    public String act=null;
    TextView commissionRate;

    private FirebaseAuth mAuth;
    private FirebaseUser mCurrentUser;
    private DatabaseReference myRef;
    private ValueEventListener userListener;
    private static final String TAG = "Register_Activity";
    /**
     * Referrer id returned by check_reffer; starts empty and is copied into the UserModule's
     * parentId by startSaving.
     */
    private String parentId = "";
    /**
     * Set to 1 when check_reffer accepts a code and back to 0 when a code is rejected or register
     * gets a non-success reply.
     */
    int count=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_);
        if(getSupportActionBar()!=null)
            getSupportActionBar().hide();

        commissionRate = findViewById(R.id.commission_rate);
        re_pass=findViewById(R.id.re_pass);
        pass=findViewById(R.id.pass);
        mob=findViewById(R.id.mob);
        l_name=findViewById(R.id.l_name);
        f_name=findViewById(R.id.f_name);
        reffer=findViewById(R.id.reffer);
        reg_btn=findViewById(R.id.reg_btn);

        mAuth = FirebaseAuth.getInstance();
        mCurrentUser = mAuth.getCurrentUser();
        // Root of the per-user records; startSaving writes a whole UserModule at Users/<uid>.
        myRef = FirebaseDatabase.getInstance().getReference().child("Users");
        if(mCurrentUser!=null)mUserId=mCurrentUser.getUid();
        // Non-cancelable so the user cannot back out of the dialog; every success and failure path
        // in check_reffer, register and startSaving has to dismiss it itself.
        dialog=new ProgressDialog(this);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);

        reg_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("cccc", String.valueOf(count));
                Log.e("TAG", "onClick: "+mob.getText().length());
                // The mobile text must be exactly 13 characters, for example "+91" followed by ten
                // digits; register later strips the "+91" before sending it to the backend.
                if (mob.getText().length()==13)
                {
                    check();
                    // The keyboard is hidden right after the saving chain starts, while its
                    // asynchronous steps are still running.
                    hideKeyboard();
                }
                else {
                    mob.setError("Invalid Mobile No");
                    Toast.makeText(Register_Activity.this,"Invalid Mobile No",Toast.LENGTH_SHORT).show();
                }
            }
        });
        reffer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                // The referral code is checked against the server whenever an edit leaves exactly
                // six characters, so each edit that reaches six calls check_reffer again and shows
                // the dialog.
                if (charSequence.length()==6)
                {
                    check_reffer();



                }
                else {
                charSequence.length();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        TextInputEditText accountNumber = findViewById(R.id.account_number);
        TextInputEditText cAccountNumber = findViewById(R.id.c_account_number);
        TextInputEditText upiNumber = findViewById(R.id.upi_number);

       upiNumber.addTextChangedListener(new TextWatcher() {
           @Override
           public void beforeTextChanged(CharSequence s, int start, int count, int after) {

           }

           @Override
           public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any edit to the UPI field makes the save button usable again after it was disabled
            // by a save or by stored details.
            findViewById(R.id.save_account_detail).setEnabled(true);
           }

           @Override
           public void afterTextChanged(Editable s) {

           }
       });
        accountNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                findViewById(R.id.save_account_detail).setEnabled(true);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        pass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
               findViewById(R.id.save_account_detail).setEnabled(true);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        re_pass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
               findViewById(R.id.save_account_detail).setEnabled(true);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        if (getIntent()!=null){
            mob.setText(getIntent().getStringExtra("mob"));

            // Without a "mob" extra the screen shows the saved profile and account details
            if (!getIntent().hasExtra("mob")) {
                f_name.setEnabled(false);
                reg_btn.setVisibility(View.GONE);
                l_name.setVisibility(View.VISIBLE);
                findViewById(R.id.t_3).setVisibility(View.VISIBLE);
                findViewById(R.id.t_4).setVisibility(View.VISIBLE);
                findViewById(R.id.t_5).setVisibility(View.VISIBLE);
                findViewById(R.id.account_detail_title).setVisibility(View.VISIBLE);
                findViewById(R.id.divider2).setVisibility(View.VISIBLE);
                accountNumber.setVisibility(View.VISIBLE);
                cAccountNumber.setVisibility(View.VISIBLE);
                findViewById(R.id.re_pass).setVisibility(View.VISIBLE);
                findViewById(R.id.save_account_detail).setVisibility(View.VISIBLE);
                commissionRate.setVisibility(View.VISIBLE);
                findViewById(R.id.l_name).setEnabled(false);

                SharedPreferences sharedPreferences = getSharedPreferences("id",MODE_PRIVATE);
                mob.setText(sharedPreferences.getString("mob", ""));
                f_name.setText(sharedPreferences.getString("name", ""));


               String holderName = sharedPreferences.getString("accountHolderName", "");
               String accountN = sharedPreferences.getString("accountNumber", "");
                String ifsc = sharedPreferences.getString("accountIfsc", "");
                String upi = sharedPreferences.getString("upiNumber", "");
                String cAccountN = sharedPreferences.getString("cAccountNumber", "");


               if (!accountN.trim().isEmpty()){
                   findViewById(R.id.save_account_detail).setEnabled(false);
               }

               // In profile mode pass and re_pass hold the account holder name and the IFSC, not
               // passwords, so they are filled from those saved keys.
               accountNumber.setText(accountN);
               cAccountNumber.setText(cAccountN);
               re_pass.setText(ifsc);
               pass.setText(holderName);
               upiNumber.setText(upi);

                // The listener is kept in userListener so onDestroy can detach it; each snapshot
                // of the user's record overwrites phone and name, and puts the commission into
                // l_name.
                userListener = UpdateFirebase.getUser(mUserId).addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        if (snapshot.getValue()!=null){
                            UserModule userModule = snapshot.getValue(UserModule.class);
                            if (userModule!=null){
                                mob.setText(userModule.getPhone());
                                f_name.setText(userModule.getName());
                                l_name.setText(userModule.getCommission());
                            }
                        }

                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {

                    }
                });
            }
        }

        findViewById(R.id.save_account_detail).setOnClickListener(view -> {
            if (validateEditText(cAccountNumber) && validateEditText(accountNumber)){
                // String.matches treats the account number as a regular expression; for an
                // all-digit value such as 12345 against 12345 this amounts to exact equality.
                if (cAccountNumber.getText().toString().matches(accountNumber.getText().toString())){
                    findViewById(R.id.save_account_detail).setEnabled(false);
                    SharedPreferences sharedPreferences = getSharedPreferences("id",MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // The keys written here are the same ones onCreate reads back in profile mode;
                    // holder name comes from pass and IFSC from re_pass.
                    editor.putString("accountHolderName",pass.getText().toString().trim());
                    editor.putString("accountNumber",accountNumber.getText().toString().trim());
                    editor.putString("accountIfsc",re_pass.getText().toString().trim());
                    editor.putString("upiNumber",upiNumber.getText().toString().trim());
                    editor.putString("cAccountNumber",cAccountNumber.getText().toString().trim());
                    // apply writes asynchronously, so the toast appears before the values have
                    // surely reached disk.
                    editor.apply();
                    Toast.makeText(this, "Saved Successful", Toast.LENGTH_SHORT).show();
                }else {
                    cAccountNumber.setError("Account Number should be same.");
                    cAccountNumber.requestFocus();
                }
            }
        });
}

    @Override
    protected void onDestroy() {
        // Detaches from the same Users/<uid> reference the listener was added to; nothing is
        // removed when the screen was opened in registration mode.
        if (userListener != null) UpdateFirebase.getUser(mUserId).removeEventListener(userListener);
        super.onDestroy();
    }

    /**
     * Returns true for any non-blank text; otherwise marks the field with an error and returns
     * false, so both account fields must pass before the match check.
     */
    boolean validateEditText(TextInputEditText editText){
        if (editText.getText()!=null && !editText.getText().toString().trim().isEmpty()){
            return true;
        }
        editText.setError("This filed must be field.");
        return false;
    }

    /**
     * Final step of the chain, run only after startSaving has written the Firebase record. It
     * sends name, mobile, uid, the raw referral text and the fixed "1" to the backend. On a
     * "success" reply it stores the first returned profile locally and hands off to Home_Activity.
     */
    void register() {
        dialog.show();
        try {
            // Without a signed-in user or with null fields no request is made and only the dialog
            // is closed.
            if (f_name.getText() != null && mob.getText() != null && FirebaseAuth.getInstance().getCurrentUser() != null) {
                // replace removes every "+91" in the text, so "+91" plus ten digits is sent as the
                // ten digits alone.
                Call<Register_Result> call = APIClient.getClient(this, "register.php").create(NetworkInterface.class).
                        register(f_name.getText().toString(),
                                mob.getText().toString().replace("+91", ""),
                                FirebaseAuth.getInstance().getCurrentUser().getUid(),
                                reffer.getText().toString(),
                                "1"
                        );

                call.enqueue(new Callback<Register_Result>() {
                    @Override
                    public void onResponse(Call<Register_Result> call, Response<Register_Result> response) {
                        if (response.body()!=null && response.body().getRes().equals("success")) {
                            Log.e(TAG, "onResponse: "+response.body().toString() );
                            SharedPreferences sharedPreferences = getSharedPreferences("id", MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            // Only the first element of the returned data list is used; the same
                            // element supplies every stored field.
                            editor.putString("id", response.body().getData().get(0).getP_id());

                            editor.putString("wallet", response.body().getData().get(0).getWallet());

                            editor.putString("name", response.body().getData().get(0).getpFName());
                            editor.putString("mob", response.body().getData().get(0).getpMobile());
                            // Concatenating with "" turns the code into a string whatever type
                            // getCode returns.
                            editor.putString("sharecode",""+response.body().getData().get(0).getCode());
                            editor.putString("referralcode",response.body().getData().get(0).getParentId());
                            editor.putString("change_pwd", response.body().getData().get(0).getpPassword());
                            editor.apply();

                            // Overwrites the empty referCode that startSaving put into the user's
                            // record with the code the backend assigned.
                            UpdateFirebase.getUser(FirebaseAuth.getInstance().getCurrentUser().getUid())
                                    .child("referCode")
                                    .setValue(String.valueOf(response.body().getData().get(0).getCode()));
                            // Home_Activity is started without finishing this screen, so it stays
                            // on the back stack.
                            startActivity(new Intent(Register_Activity.this, Home_Activity.class));
                            dialog.dismiss();


                        } else {
                            dialog.dismiss();
                            count=0;
                            // A null body gives no message here; the dialog is still closed on the
                            // next line.
                            if (response.body()!=null)
                           Toast.makeText(getApplicationContext(), response.body().getRes(), Toast.LENGTH_SHORT).show();
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onFailure(Call<Register_Result> call, Throwable t) {
                        dialog.dismiss();
                        Log.e(TAG, "onFailure: "+t.getMessage());
                        Toast.makeText(getApplicationContext(), "No Internet connection", Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "" + e.toString(), Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        }
    }
    /**
     * Sends the typed code to register.php through check_refferid. A "success" reply stores the
     * returned parent id and sets count to 1. A rejected code marks the field and resets count,
     * while parentId keeps whatever value it held before. A network failure changes neither.
     */
    void check_reffer() {
        dialog.show();

        try {
            if (reffer.getText() != null) {
                Call<Reffer_model> call = APIClient.getClient(this, "register.php").create(NetworkInterface.class).
                        check_refferid(reffer.getText().toString());
                call.enqueue(new Callback<Reffer_model>() {
                    @Override
                    public void onResponse(Call<Reffer_model> call, Response<Reffer_model> response) {
                        if (response.body()!=null && response.body().getRes().equals("success")) {
                            parentId = response.body().getParentId();

                            count=1;



                        } else {
                            reffer.setError("Invalid Refer Id");
                            count = 0;
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onFailure(Call<Reffer_model> call, Throwable t) {
                        dialog.dismiss();
                        Toast.makeText(getApplicationContext(), "No Internet connection", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "" + e.toString(), Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        }
    }


    /**
     * Stops at the first failed validation, which has already focused that field, so startSaving
     * runs only with a non-blank name and mobile.
     */
    void check(){
        if (!validate_f_name())
            return;

        if (!validateMobile())
            return;

        startSaving();
    }


    /**
     * Builds the new user's record with fixed starting values: points and temp "0", access "1",
     * commission "92", and empty referCode and fcmToken. It then chains updateEmail,
     * updatePassword, the database write and register, each step starting only in the previous
     * one's success listener. Any failing step toasts and closes the dialog.
     */
    public void startSaving() {
        dialog.setMessage("Saving....");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        String name = f_name.getText().toString().trim();
        new Timestamp(new Date(System.currentTimeMillis()));
        String mobile_number = mob.getText().toString().trim();

        if (!name.isEmpty() && !mobile_number.isEmpty()) {
            UserModule userModule = new UserModule();
            userModule.setPoints("0");
            userModule.setTemp("0");
            userModule.setAccess("1");
            userModule.setCommission("92");
            userModule.setReferCode("");
            userModule.setParentId(parentId);
            userModule.setName(name);
            userModule.setPhone(mobile_number);
            // push().getKey() only generates a unique child key on the client; nothing is written
            // at Users/<uid>/createdAt by this line.
            String key = myRef.child(mUserId).child("createdAt").push().getKey();
            HashMap<String, String> map = new HashMap<>();
            // The creation time is stored as a 14-digit local-time string from year down to
            // seconds, under the generated key.
            map.put(key, new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new java.util.Date()));
            userModule.setCreatedAt(map);
            userModule.setFcmToken("");
            if (FirebaseAuth.getInstance().getCurrentUser() != null){
                // The account's email becomes the trimmed mobile text followed by "@gmail.com", so
                // the mobile as typed, including any "+91", forms the local part.
                FirebaseAuth.getInstance().getCurrentUser().updateEmail(mobile_number+"@gmail.com")
                        .addOnSuccessListener(new OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void unused) {
                                // The password is a fresh random UUID string; it is handed to
                                // updatePassword and this class keeps no copy of it.
                                FirebaseAuth.getInstance().getCurrentUser().updatePassword(UUID.randomUUID().toString())
                                        .addOnSuccessListener(new OnSuccessListener<Void>() {
                                            @Override
                                            public void onSuccess(Void unused) {
                                                myRef.child(mUserId).setValue(userModule)
                                                        .addOnSuccessListener(new OnSuccessListener<Void>() {
                                                            @Override
                                                            public void onSuccess(Void unused) {
                                                                Toast.makeText(Register_Activity.this, "Successfully Saved!", Toast.LENGTH_SHORT).show();
                                                                // The backend registration starts only after the
                                                                // Firebase record is saved, so a failed write never
                                                                // reaches register.php.
                                                                register();
                                                            }

                                                        }).addOnFailureListener(new OnFailureListener() {
                                                            @Override
                                                            public void onFailure(@NonNull Exception e) {
                                                                Toast.makeText(Register_Activity.this, "No Internet connection", Toast.LENGTH_SHORT).show();
                                                                dialog.dismiss();
                                                            }
                                                        });
                                            }
                                        }).addOnFailureListener(new OnFailureListener() {
                                            @Override
                                            public void onFailure(@NonNull Exception e) {
                                                e.printStackTrace();
                                                Toast.makeText(Register_Activity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                                                dialog.dismiss();
                                            }
                                        });
                            }
                        }).addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                e.printStackTrace();
                                Toast.makeText(Register_Activity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                                dialog.dismiss();
                            }
                        });

            }

        } else {
            Toast.makeText(getApplicationContext(), "Please fill up all the fields", Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        }

    }



    private boolean validate_f_name() {
        if (f_name.getText().toString().trim().isEmpty()) {
            f_name.setError("First Name");
            requestFocus(f_name);
            return false;
        }
        return true;
    }
    /**
     * Checks only that the mobile is non-blank; the 13-character rule is enforced in the button
     * handler before check runs.
     */
    private boolean validateMobile() {
        if (mob.getText().toString().trim().isEmpty()) {
            mob.setError("Mobile Number");
            requestFocus(mob);
            return false;
        }
        return true;
    }
    /**
     * After a non-blank check, compares pass and re_pass without trimming, so a trailing space in
     * just one of them counts as a mismatch.
     */
    private boolean validatePassword() {
        if (pass.getText().toString().trim().isEmpty()) {
            pass.setError("Password");
            requestFocus(pass);
            return false;
        }else {
            if (!pass.getText().toString().equals(re_pass.getText().toString())) {

                re_pass.setError("Password Not Correct");
                requestFocus(re_pass);
                return false;

            }
        }


        return true;
    }
    /**
     * The keyboard is forced visible only when the view actually took focus.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }

    }

    private void hideKeyboard() {

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Any view's window token identifies this activity's window, so using pass works whichever
        // field has focus.
        imm.hideSoftInputFromWindow(pass.getWindowToken(), 0);
    }
}
