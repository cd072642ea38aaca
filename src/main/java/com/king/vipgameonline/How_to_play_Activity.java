/*
 * Shows the how-to-play layout with the action bar hidden and prepares a non-cancelable loading
 * dialog. getdata requests video.php through Retrofit, showing the dialog first and dismissing it
 * on a response, on failure (with a toast), or if building the call throws.
 */
package com.king.vipgameonline;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.king.vipgameonline.model.Video_res;
import com.king.vipgameonline.network.APIClient;
import com.king.vipgameonline.network.NetworkInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class How_to_play_Activity extends AppCompatActivity {
    ImageView fullscreenButton;
    ProgressDialog dialog;
    boolean fullscreen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_to_play_);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        dialog = new ProgressDialog(this);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
    }

    /**
     * The dialog is shown before the call is queued, and each completion path dismisses it.
     */
    void getdata() {
        dialog.show();
        try {

            APIClient.getClient(How_to_play_Activity.this, "video.php").create(NetworkInterface.class).Video().enqueue(new Callback<Video_res>() {
                @Override
                public void onResponse(Call<Video_res> call, Response<Video_res> response) {
                    // A null body gives a null result, and "success".equals(null) is false, so a
                    // missing body cannot throw here.
                    String result = response.body() != null ? response.body().getResult() : null;
                    if ("success".equals(result)) {

                    }

                    dialog.dismiss();
                }

                @Override
                public void onFailure(Call<Video_res> call, Throwable t) {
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
}
