package com.king.vipgameonline;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.king.vipgameonline.halper.UpdateFirebase;
import com.king.vipgameonline.model.LockModule;

/**
 * Shown by Home_Activity while the app is locked: says so, with the lock "message" extra below; Back leaves the app
 * while the lock holds, and the screen closes once Lock/isLock is no longer "l".
 */
public class LockActivity extends AppCompatActivity {

    TextView message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock);
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();

        message = findViewById(R.id.message);
        message.setText(getIntent().getStringExtra("message"));

        UpdateFirebase.getUserLock().addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                LockModule lockModule = snapshot.getValue(LockModule.class);
                if (lockModule == null || !"l".equals(lockModule.getIsLock()))
                    finish();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // the lock holds while this screen is open: leave the app rather than return into it
        startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
