/*
 * Routes the user each time this screen resumes. With no signed-in Firebase user it opens the
 * login screen. Otherwise it sends the user's Firebase uid as "f_id" to check_firebase.php through
 * Api.call and picks the next screen from the reply. A "success" result opens AdminActivity when
 * the uid equals the admin id, and Home_Activity otherwise. Any other result, or a reply that
 * cannot be read, signs the user out and opens login.
 */
package com.king.vipgameonline;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.king.vipgameonline.halper.Api;
import com.king.vipgameonline.network.APIClient;

import java.util.HashMap;

import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {
    private static final String TAG = "MainActivity";
    SharedPreferences sharedPreferences;
    boolean canInstallPackage;
    String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);



    }

    /**
     * For a signed-in user this returns at once and the choice is made later in the callbacks, so
     * this layout stays on screen until the server answers.
     */
    public void check(){
        try {
            if (FirebaseAuth.getInstance().getCurrentUser()!=null){
                HashMap<String,String> hashMap=new HashMap<>();
                hashMap.put("f_id",FirebaseAuth.getInstance().getCurrentUser().getUid());
                Api.call(this, TAG, hashMap, APIClient.baseUrl() + "check_firebase.php", new Api.ApiResponse() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        super.onSuccess(response);
                        Log.e(TAG, "onSuccess: "+response.toString() );
                        if (response!=null) {
                            try {
                                String res = response.getString("res");
                                // Fallback admin uid. The reply's "isAdmin" field replaces it when
                                // present, so the server normally decides which uid counts as
                                // admin.
                                String admin="63KSNPU3vsgj130ZJhnq36TkLzW2";
                                if (response.has("isAdmin")) {
                                   admin = response.getString("isAdmin");
                                }
                                // matches takes a regex that must cover the whole string, so this
                                // works as an exact comparison. For example, "success " with a
                                // trailing space falls to the sign-out branch.
                                if (res.matches("success")) {
                                    // The admin value is used as the regex pattern here and must
                                    // match the entire current uid.
                                    if (admin.matches(FirebaseAuth.getInstance().getCurrentUser().getUid())) {
                                        startActivity(new Intent(MainActivity.this, AdminActivity.class));
                                    }else {
                                        startActivity(new Intent(MainActivity.this, Home_Activity.class));
                                    }
                                } else {
                                    FirebaseAuth.getInstance().signOut();
                                    startActivity(new Intent(MainActivity.this, Login_Activity.class));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                FirebaseAuth.getInstance().signOut();
                                startActivity(new Intent(MainActivity.this, Login_Activity.class));
                            }
                        }else {
                            // A null reply sends the user to login, but unlike the other failure
                            // branches it does not sign them out first.
                            startActivity(new Intent(MainActivity.this, Login_Activity.class));
                        }
                        // Closes this activity on every success-callback path, so Back from the
                        // next screen does not return here and does not re-run check through
                        // onResume.
                        finish();
                    }

                    @Override
                    public void onFailed(String error) {
                        Log.e(TAG, "onFailed: "+error );
                        try {
                            // only a numeric error shows the retry dialog; anything else signs out
                            Integer.parseInt(error);
                            AlertDialog.Builder dialog =new AlertDialog.Builder(MainActivity.this);
                            dialog.setTitle("No internet connection found");
                            dialog.setCancelable(false);
                                dialog.setMessage("Please check internet connection, Try Again.");
                                dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        finish();
                                    }
                                });
                                dialog.create().show();

                        }catch (Exception e){
                            e.printStackTrace();
                            FirebaseAuth.getInstance().signOut();
                            startActivity(new Intent(MainActivity.this, Login_Activity.class));
                        }

                    }
                });
            }
            else {
                startActivity(new Intent(this, Login_Activity.class));
                finish();
            }

        }catch (Exception e){
            // Any exception thrown before the request is queued means no callback will run, so the
            // login screen is opened directly.
            e.printStackTrace();
            startActivity(new Intent(this, Login_Activity.class));
            finish();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Checking in onResume rather than onCreate repeats the server lookup whenever this
        // activity comes back to the foreground.
        check();
    }
}
