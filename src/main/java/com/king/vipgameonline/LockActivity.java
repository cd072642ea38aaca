package com.king.vipgameonline;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shown by Home_Activity while the app is locked; displays the lock "message" extra.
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
    }
}
