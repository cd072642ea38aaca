/*
 * Renders the HTML held in Home_Activity.tc as this screen's terms text. Tapping share passes the
 * share code that register stored under "sharecode" to CheckTime.ShareAndEarn.
 */
package com.king.vipgameonline;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.king.vipgameonline.halper.CheckTime;

public class Share_Earn_Activty extends AppCompatActivity {
    SharedPreferences sharedPreferences;
    TextView tc, share;
    String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share__earn__activty);
        sharedPreferences = getSharedPreferences("id", MODE_PRIVATE);
        // Empty when no registration has stored a share code yet; it is passed on unchanged.
        code = sharedPreferences.getString("sharecode", "");

        if(getSupportActionBar()!=null)
            getSupportActionBar().hide();

        tc = findViewById(R.id.tc);
        share = findViewById(R.id.share);


        if (Home_Activity.tc != null) {
            // From API 24 the flag-taking fromHtml is used with compact mode; older devices use
            // the one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tc.setText(Html.fromHtml(Home_Activity.tc, Html.FROM_HTML_MODE_COMPACT));
            } else {
                tc.setText(Html.fromHtml(Home_Activity.tc));
            }
        }


        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPackageManager();
                // Any exception from creating CheckTime or sharing is caught and dropped, so a
                // failed share leaves the screen as it was.
                try {
                    CheckTime checkTime=new CheckTime(Share_Earn_Activty.this);
                    checkTime.ShareAndEarn(code);

                } catch (Exception e) {

                }
            }
        });

    }
}
