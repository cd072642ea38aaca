/*
 * Shows the signed-in user's profile and lets the first and last name be changed. onCreateView
 * reads the user id saved under "id", binds the views, wires the submit button and calls getdata,
 * which fills the screen from profile_view.php. submitdata posts the id and the two name fields to
 * profile_edit.php and, on success, replaces this screen with Profile_fragment. Both requests
 * share one non-cancelable progress dialog, shown before each call and dismissed in each callback
 * and in the catch.
 */
package com.king.vipgameonline.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.button.MaterialButton;
import com.king.vipgameonline.R;
import com.king.vipgameonline.model.Add_wallet_Amount;
import com.king.vipgameonline.model.Profile_data;
import com.king.vipgameonline.network.APIClient;
import com.king.vipgameonline.network.NetworkInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Edit_Profile_Fragment extends Fragment {

    private static final String TAG="Edit_Profile_Fragment";

    SharedPreferences sharedPreferences;
    TextView name,username;
    String id;
    TextView first_name,last_name;
    TextView mob;
    MaterialButton submit;
    ProgressDialog dialog;
    TextView city;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =inflater.inflate(R.layout.fragment_edit__profile_, container, false);

        // Without an activity this is skipped and id stays null for both requests.
        if(getActivity() != null){
            sharedPreferences=getActivity().getSharedPreferences("id",Context.MODE_PRIVATE);
            id=sharedPreferences.getString("id","");
        }
        dialog=new ProgressDialog(getActivity());
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);


        name=view.findViewById(R.id.name);
        username=view.findViewById(R.id.username);
        first_name=view.findViewById(R.id.first_name);
        last_name=view.findViewById(R.id.last_name);
        mob=view.findViewById(R.id.mob);
        submit=view.findViewById(R.id.submit);

        // The name fields are read inside submitdata, so their text at tap time is what gets sent.
        submit.setOnClickListener(v -> submitdata());

        getdata();

        return view;
    }

    /**
     * Loads profile_view.php for id and, on a success result, fills the header and form fields;
     * any other reply leaves the fields as they were.
     */
    void getdata(){
        dialog.show();
        try{
            APIClient.getClient(getActivity(),"profile_view.php").create(NetworkInterface.class).profile_view(id).enqueue(new Callback<Profile_data>() {
                @Override
                public void onResponse(Call<Profile_data> call, Response<Profile_data> response) {
                    if(response.body() != null){
                        if(response.body().getResult().equals("success")){

                            // A success reply must carry at least one record, since only index 0
                            // is read; the header joins first and last name with a space, so "A"
                            // and "B" give "A B".
                            String fullName=response.body().getData().get(0).getpFName()+" "+response.body().getData().get(0).getpLName();

                            name.setText(fullName);
                            // Both the username and mob views show the mobile number.
                            username.setText(response.body().getData().get(0).getpMobile());
                            mob.setText(response.body().getData().get(0).getpMobile());
                            first_name.setText(response.body().getData().get(0).getpFName());
                            last_name.setText(response.body().getData().get(0).getpLName());

                        }
                    }
                    dialog.dismiss();
                }

                @Override
                public void onFailure(Call<Profile_data> call, Throwable t) {
                    dialog.dismiss();
                    Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_LONG).show();
                }
            });



        }
        catch (Exception e){
            e.printStackTrace();
            Toast.makeText(getActivity(), ""+e.toString(), Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        }
    }

    void submitdata(){
        dialog.show();
        try{
            // The field text is captured when the request is built, so edits made while it is in
            // flight do not change what is sent.
            APIClient.getClient(getActivity(),"profile_edit.php").create(NetworkInterface.class).profile_edit(id,first_name.getText().toString(),last_name.getText().toString()).enqueue(new Callback<Add_wallet_Amount>() {
                @Override
                public void onResponse(Call<Add_wallet_Amount> call, Response<Add_wallet_Amount> response) {
                    if(response.body() != null){
                        if(response.body().getResult().equals("success")){
                            Toast.makeText(getActivity(), ""+response.body().getMsg(), Toast.LENGTH_LONG).show();
                            // Navigation happens only on a success result; any other reply just
                            // closes the dialog and leaves the form as it was.
                            openFragment(new Profile_fragment());
                        }
                    }
                    dialog.dismiss();
                }

                @Override
                public void onFailure(Call<Add_wallet_Amount> call, Throwable t) {
                    dialog.dismiss();
                    Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_LONG).show();
                }
            });



        }
        catch (Exception e){
            e.printStackTrace();
            Toast.makeText(getActivity(), ""+e.toString(), Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        }
    }

    /**
     * Replaces the content of R.id.container with f and adds the transaction to the back stack, so
     * Back returns to this screen; with no activity it only logs.
     */
    public void openFragment(Fragment f){
        if(getActivity() != null){
            FragmentTransaction t=getActivity().getSupportFragmentManager().beginTransaction();;
            t.replace(R.id.container,f);
            t.addToBackStack(null);
            t.commit();
        }
        else{
            Log.e(TAG, "openFragment: activity null" );
        }
    }
}
