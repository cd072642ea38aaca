/*
 * Lists the user's wallet add and withdrawal history. onCreate reads the stored user id, sets up
 * the list and dialog, then calls getstatement, which fetches the entries from the backend and
 * hands them to Statement_Adapter.
 */
package com.king.vipgameonline;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.king.vipgameonline.adapter.Statement_Adapter;
import com.king.vipgameonline.model.Wallet_History;
import com.king.vipgameonline.network.APIClient;
import com.king.vipgameonline.network.NetworkInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Wallet_History_Activity extends AppCompatActivity {

    RecyclerView statement_recy;
    ProgressDialog dialog;
    String mob, id, name;
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet__history_);

        if(getSupportActionBar()!=null)
            getSupportActionBar().hide();

        sharedPreferences = getSharedPreferences("id", MODE_PRIVATE);
        // Id stored by register after sign-up; empty if that never happened, and it is sent to the
        // server as is.
        id = sharedPreferences.getString("id", "");

        Log.d("sadhghd", id);

        statement_recy = findViewById(R.id.statement_recy);

        dialog = new ProgressDialog(this);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);

        statement_recy.setLayoutManager(new LinearLayoutManager(this));

        getstatement();
    }

    /**
     * Posts the id to add_withdrawal_history.php and installs a new Statement_Adapter on the
     * returned data. A null body leaves the list without an adapter but still closes the dialog.
     */
    void getstatement() {
        dialog.show();
        // The catch covers exceptions thrown while building or enqueueing the call; errors during
        // the request arrive in onFailure instead.
        try {
            Call<Wallet_History> call = APIClient.getClient(Wallet_History_Activity.this, "add_withdrawal_history.php").create(NetworkInterface.class).
                    add_withdrawal_history(id);
            call.enqueue(new Callback<Wallet_History>() {
                @Override
                public void onResponse(@NonNull Call<Wallet_History> call, @NonNull Response<Wallet_History> response) {
                    if (response.body() != null)
                    statement_recy.setAdapter(new Statement_Adapter(response.body().getData(), Wallet_History_Activity.this));
                    dialog.dismiss();
                }

                @Override
                public void onFailure(@NonNull Call<Wallet_History> call, Throwable t) {
                    dialog.dismiss();
                    // A network failure shows the throwable's own message for a long toast, unlike
                    // the fixed texts on other screens.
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
