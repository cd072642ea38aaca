/*
 * Shows a QR image fetched from the server. onCreate puts up a loading dialog the user cannot
 * cancel and requests qr_code.php through Retrofit. On a "success" response it loads the returned
 * URL into the qr_image view with Glide. The dialog is dismissed on each callback path, on the
 * exception path and in onDestroy.
 */
package com.king.vipgameonline;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.king.vipgameonline.model.QrModule;
import com.king.vipgameonline.network.APIClient;
import com.king.vipgameonline.network.NetworkInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QrActivity extends AppCompatActivity {
    ImageView imageView;
    ProgressDialog dialog;
    private static final String TAG = "QrActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr);
        dialog=new ProgressDialog(this);
        dialog.setMessage("Loading");
        dialog.setCancelable(false);
        dialog.show();

        imageView=findViewById(R.id.qr_image);
        try {
            APIClient.getClient(this,"qr_code.php").create(NetworkInterface.class).Qr_image()
                    .enqueue(new Callback<QrModule>() {
                        @Override
                        public void onResponse(Call<QrModule> call, Response<QrModule> response) {
                            // The request can finish after the user has left. Returning here keeps
                            // Glide from loading into a destroyed activity and keeps the dialog
                            // from being touched after its window is gone.
                            if (isFinishing() || isDestroyed()) return;
                            // A missing body, or any response value other than exactly "success",
                            // only logs and leaves the image empty.
                            if (response.body()!=null && response.body().getResponse().equals("success")){
                                Log.e(TAG, "onResponse: "+response.body().getUrl() );
                                Glide.with(QrActivity.this).load(response.body().getUrl()).into(imageView);
                            }else {
                                Log.e(TAG, "onResponse: Url Not found");
                            }
                            dialog.dismiss();
                        }

                        @Override
                        public void onFailure(Call<QrModule> call, Throwable t) {
                            if (isFinishing() || isDestroyed()) return;
                            dialog.dismiss();
                            Toast.makeText(QrActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });

        }catch (Exception e){
            e.printStackTrace();
            // Errors thrown while building the client or queueing the call are shown as a short
            // toast and release the dialog, since no callback will follow.
            Toast.makeText(this, ""+e.toString(), Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps a dialog that is still showing from leaking its window when the
        // activity closes mid-request.
        dialog.dismiss();
        super.onDestroy();
    }
}
