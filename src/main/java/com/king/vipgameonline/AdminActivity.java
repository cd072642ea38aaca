/*
 * Admin screen that keeps a switch in step with the shared database value Lock/isLock and blocks
 * or unblocks users by phone number. The lock listener is registered in onCreate and removed in
 * onDestroy. Toggling the switch writes "l" or "u" back to the same node. Block and unblock look
 * up Users whose phone equals "+91" plus the typed digits. For each match they write access "0" or
 * "1" and post the same status to the server. Logout clears local preferences, signs out and
 * returns to the login screen.
 */
package com.king.vipgameonline;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.king.vipgameonline.halper.api.Api;
import com.king.vipgameonline.halper.api.RequestMethod;
import com.king.vipgameonline.halper.api.Response;
import com.king.vipgameonline.halper.api.ServerUrl;

public class AdminActivity extends AppCompatActivity {

    private static final String TAG = "AdminActivity";
    MaterialButton block,unblock;
    EditText mobile;
    Button logoutA;
    SwitchMaterial switchMaterial;
    ValueEventListener lockListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin);

        switchMaterial = findViewById(R.id.lock);
        mobile = findViewById(R.id.mobile);
        logoutA = findViewById(R.id.logout);
        // The returned listener is kept so onDestroy can detach exactly this registration from the
        // same reference.
        lockListener = FirebaseDatabase.getInstance().getReference().child("Lock").child("isLock")
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(@androidx.annotation.NonNull DataSnapshot snapshot) {
                        if (snapshot.getValue() != null) {
                            String lock = snapshot.getValue().toString();
                            // Only the exact value "l" turns the switch on; "u" or any other
                            // stored value shows it off.
                            switchMaterial.setChecked(lock.matches("l"));
                        }
                    }

                    @Override
                    public void onCancelled(@androidx.annotation.NonNull DatabaseError error) {
                        Log.e(TAG, "onCancelled: "+error.getMessage());
                    }
                });

        // Checked means locked ("l"); unchecked writes "u".
        switchMaterial.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                FirebaseDatabase.getInstance().getReference().child("Lock")
                        .child("isLock").setValue("l");
            } else {
                FirebaseDatabase.getInstance().getReference().child("Lock")
                        .child("isLock").setValue("u");
            }
        });

        block = findViewById(R.id.block);
        unblock = findViewById(R.id.unblock);

        block.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateEditText(mobile)) {
                    // The button stays disabled until the query callback re-enables both buttons,
                    // so repeated taps cannot start overlapping lookups.
                    block.setEnabled(false);
                    manageUserAccess(false); // Block the user
                }
            }
        });

        unblock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateEditText(mobile)) {
                    unblock.setEnabled(false);
                    manageUserAccess(true); // Unblock the user
                }
            }
        });

        logoutA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "id" preferences are cleared before signing out so no stored identity
                // survives the logout.
                getSharedPreferences("id", MODE_PRIVATE).edit().clear().apply();
                FirebaseAuth.getInstance().signOut();
                startActivity(new Intent(AdminActivity.this, Login_Activity.class));
                // finishAffinity closes this task's activities, so Back cannot return to the admin
                // screen after logout.
                finishAffinity();
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Without this removal the listener would keep updating this activity's switch after it is
        // destroyed.
        FirebaseDatabase.getInstance().getReference().child("Lock").child("isLock").removeEventListener(lockListener);
        super.onDestroy();
    }

    private void manageUserAccess(boolean shouldUnblock) {
        // "1" means access granted (unblock) and "0" means blocked.
        String finalValue = shouldUnblock ? "1" : "0";

        // Query the database for the user with the given phone number
        FirebaseDatabase.getInstance().getReference().child("Users")
                .orderByChild("phone")
                .equalTo("+91" + mobile.getText().toString()) // Check with country code
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@androidx.annotation.NonNull DataSnapshot snapshot) {
                        // The query can match several children; each is checked again and updated
                        // on its own.
                        if (snapshot.exists() && snapshot.getValue() != null) {
                            for (DataSnapshot d : snapshot.getChildren()) {
                                String userId = d.getKey();
                                String userPhone = String.valueOf(d.child("phone").getValue());

                                // For example, a stored "+919876543210" becomes "9876543210" and
                                // is compared with the typed text. For plain digits, matches acts
                                // as an exact comparison.
                                if (!userPhone.isEmpty() && userPhone.replace("+91", "")
                                        .matches(mobile.getText().toString()) && userId != null) {
                                    FirebaseDatabase.getInstance().getReference().child("Users")
                                            .child(userId).child("access").setValue(finalValue);

                                    // Send the new status to the server as well
                                    sendStatusToDb(userId, finalValue);
                                }
                            }
                        }
                        // Buttons are re-enabled and the field cleared whether or not any user
                        // matched, so a wrong number gives no separate feedback.
                        block.setEnabled(true);
                        unblock.setEnabled(true);
                        mobile.getText().clear();
                    }

                    @Override
                    public void onCancelled(@androidx.annotation.NonNull DatabaseError error) {
                        Log.e(TAG, "onCancelled: " + error.getMessage());
                        // A failed query restores the same state as a finished one, so the screen
                        // never stays locked.
                        block.setEnabled(true);
                        unblock.setEnabled(true);
                        mobile.getText().clear();
                    }
                });
    }

    private void sendStatusToDb(String userKey, String finalValue){
        // Posts the user key as f_id and the "0"/"1" status to the server. Both result handlers
        // only defer to Response's own handling.
        Api.with(this)
                .setRequestMethod(RequestMethod.POST)
                .setPerms("f_id", userKey)
                .setPerms("status", finalValue)
                .call(ServerUrl.SendStatus, new Response(this){
                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);

                    }

                    @Override
                    public void onFailed(int requestCode, String message) {
                        super.onFailed(requestCode, message);

                    }
                });
    }

    /**
     * Only empty or null text is rejected, and the error is always shown on the mobile field
     * whatever field is passed.
     */
    public boolean validateEditText(EditText editText) {
        if (editText.getText() == null || editText.getText().toString().isEmpty()) {
            mobile.setError("Please enter valid mobile number.");
            return false;
        }
        return true;
    }

}
