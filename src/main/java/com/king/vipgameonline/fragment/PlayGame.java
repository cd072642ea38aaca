/*
 * Shows the game list from register.php and reloads it once a minute. A java.util.Timer fires
 * first at the start of the next minute and then every minute on its own thread, which is why
 * getdata posts its dialog and list updates to the activity's UI thread. Tapping the playgame text
 * opens My_Playgame with no arguments. The timer is cancelled there and in onDestroyView, so
 * refreshes stop once this screen is left.
 */
package com.king.vipgameonline.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.king.vipgameonline.R;
import com.king.vipgameonline.adapter.Game_List_Adapter;
import com.king.vipgameonline.model.Model;
import com.king.vipgameonline.model.Play_game_result;
import com.king.vipgameonline.network.APIClient;
import com.king.vipgameonline.network.NetworkInterface;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlayGame extends Fragment {

    TextView playgame;
    List<Model> data;
    RecyclerView game_recy;
    ProgressDialog dialog;
    private static final String TAG = "PlayGame";
    /**
     * Kept from onCreateView so getdata can reach runOnUiThread when it is called from the timer
     * thread.
     */
    public Activity activity;
    /**
     * Created in onCreateView; openFragment and onDestroyView both cancel it.
     */
    Timer newTimer;

    public PlayGame() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_play_game, container, false);
        activity = getActivity();
        game_recy = view.findViewById(R.id.game_recy);
        playgame = view.findViewById(R.id.playgame);


        dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);

        playgame.setOnClickListener(v -> openFragment(new My_Playgame()));


        game_recy.setLayoutManager(new LinearLayoutManager(getActivity()));


        // The first load happens right away; the timer only handles later refreshes.
        getdata();

        Calendar calender = Calendar.getInstance();

        // Works out the start of the next minute: at 10:41:37, min is 42, so the first run is at
        // 10:42:00; newTime is only logged.
        String currentTime = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(calender.getTime());

        String[] split1 = currentTime.split(":");
        String hour = split1[0];
        int min = (Integer.parseInt(split1[1])) + 1;
        String newTime = hour + ":" + min + ":" + "00";


        Log.e(TAG, "onCreateView:  current time by sdf: " + currentTime + " new Time: " + newTime);

        // first refresh at the start of the next minute, then every minute
        Date mTime = new Date();
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hour));
        // At minute 59, min is 60, and the lenient default Calendar rolls it over, so 10:59:20
        // gives 11:00:00 and 23:59 rolls into the next day.
        c.set(Calendar.MINUTE, min);
        c.set(Calendar.SECOND, 0);
        mTime.setTime(c.getTimeInMillis());
        Log.e(TAG, "onCreateView: time: " + mTime.getTime());

        try {
            newTimer = new Timer();
            // With a start Date, Timer runs first at that time, or at once if it has already
            // passed, and then every minute; run executes on the timer's background thread.
            newTimer.schedule(new TimerTask() {

                @Override
                public void run() {
                    if (activity != null) {
                        getdata();
                    }
                }
            }, mTime, DateUtils.MINUTE_IN_MILLIS);
        } catch (Exception e) {
            e.printStackTrace();
        }


        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops further refreshes once the view is gone; a second cancel after openFragment has no
        // effect.
        newTimer.cancel();
    }

    /**
     * Can run on the main thread or the timer thread, so each dialog and list change goes through
     * activity.runOnUiThread; nothing happens when activity is null.
     */
    void getdata() {
        if (activity != null) {
            activity.runOnUiThread(() -> {
                try {
                    // A failure to show the dialog is only printed, and the request still goes
                    // out.
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });


            try {

                APIClient.getClient(getActivity(), "register.php")
                        .create(NetworkInterface.class)
                        .game("1")
                        .enqueue(new Callback<Play_game_result>() {
                            @Override
                            public void onResponse(Call<Play_game_result> call, Response<Play_game_result> response) {

                                if (response.body() != null && response.body().getResult().equals("success")) {
                                    activity.runOnUiThread(() -> {
                                        game_recy.setAdapter(new Game_List_Adapter(response.body().getData(), getActivity()));
                                        dialog.dismiss();

                                    });
                                } else activity.runOnUiThread(() -> {
                                    dialog.dismiss();

                                    Toast.makeText(activity, "Error", Toast.LENGTH_LONG).show();

                                });
                                // Posted after the branch above, so the dialog is dismissed again
                                // whatever the result.
                                activity.runOnUiThread(() -> dialog.dismiss());
                            }

                            @Override
                            public void onFailure(Call<Play_game_result> call, Throwable t) {

                                activity.runOnUiThread(() -> {
                                    dialog.dismiss();
                                    Toast.makeText(activity, t.getMessage(), Toast.LENGTH_LONG).show();
                                });


                            }
                        });

            } catch (Exception ex) {
                ex.printStackTrace();
                activity.runOnUiThread(() -> {
                    Toast.makeText(activity, "" + ex.toString() + "", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                });

            }
        }
    }

    /**
     * Cancels the refresh timer before replacing this fragment in R.id.container, so no reload
     * fires for a screen that is being left; the change is added to the back stack.
     */
    public void openFragment(Fragment fragment) {
        if (getActivity() != null) {

            newTimer.cancel();
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, fragment);
            transaction.addToBackStack(null);
            transaction.commit();


        }

    }


}
