/*
 * Loads the user's commission records from the commssion.php endpoint and shows them in a vertical
 * RecyclerView through Commison_adpter. onCreateView reads the stored user id, sets up the list
 * and a non-cancelable progress dialog, then starts the request. The dialog must exist before
 * getcommission runs, since that method shows it at once. The id is the only input to the request,
 * and the list gets an adapter only after a success reply.
 */
package com.king.vipgameonline.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.king.vipgameonline.R;
import com.king.vipgameonline.adapter.Commison_adpter;
import com.king.vipgameonline.model.Commission_data;
import com.king.vipgameonline.model.Model;
import com.king.vipgameonline.network.APIClient;
import com.king.vipgameonline.network.NetworkInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Commision_fragment extends Fragment {

    RecyclerView commision_recy;
    List<Model> data;
    ProgressDialog dialog;
    SharedPreferences sharedPreferences;
    String id;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.fragment_commision_fragment, container, false);

        // Without an activity the prefs read is skipped and id stays null, which is then what the
        // request sends.
        if(getActivity() != null){
            sharedPreferences=getActivity().getSharedPreferences("id",Context.MODE_PRIVATE);
            id=sharedPreferences.getString("id","");
        }

        commision_recy=view.findViewById(R.id.commision_recy);
        commision_recy.setLayoutManager(new LinearLayoutManager(getActivity()));
        dialog=new ProgressDialog(getActivity());
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);

        getcommission();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dialog.dismiss();
    }

    /**
     * Replaces data with ten Model entries, each with an empty name.
     */
    void getdata(){

        data=new ArrayList<>();

        data.add(new Model(""));
        data.add(new Model(""));
        data.add(new Model(""));
        data.add(new Model(""));
        data.add(new Model(""));
        data.add(new Model(""));
        data.add(new Model(""));
        data.add(new Model(""));
        data.add(new Model(""));
        data.add(new Model(""));

    }

    /**
     * The dialog is shown before enqueue. It is dismissed in onResponse, in onFailure, or in the
     * catch when building the call throws; an answer that comes after the fragment is gone is
     * skipped, and onDestroyView dismisses the dialog.
     */
    void getcommission(){
        dialog.show();
        try{
            APIClient.getClient(getActivity(),"commssion.php").create(NetworkInterface.class).commssion(id).enqueue(new Callback<Commission_data>() {
                @Override
                public void onResponse(Call<Commission_data> call, Response<Commission_data> response) {
                    // isAdded also means getActivity() is non-null for the adapter built below.
                    if (!isAdded()) return;
                    if(response.body() != null){
                        // Any result other than "success" leaves the list without an adapter, so
                        // it stays blank, and control falls through to the dismiss.
                        if(response.body().getResult().equals("success")){
                            commision_recy.setAdapter(new Commison_adpter(response.body().getData(),getActivity()));
                        }
                    }
                    dialog.dismiss();
                }

                @Override
                public void onFailure(Call<Commission_data> call, Throwable t) {
                    if (!isAdded()) return;
                    dialog.dismiss();
                    Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_LONG).show();
                }
            });


        }
        catch (Exception e){
            e.printStackTrace();
            // Shows the exception text, so a failure to build the client or the call appears on
            // screen as well as in the log.
            Toast.makeText(getActivity(), ""+e.toString(), Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        }
    }
}
