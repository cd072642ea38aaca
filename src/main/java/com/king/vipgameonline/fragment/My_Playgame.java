/*
 * Lists the logged-in user's game history for one date and one game. The user id comes from the
 * "id" preferences file. The date is kept in two forms: a dd/MM/yyyy text in the date field, and a
 * yyyy-MM-dd string in datee that is sent to the server; showDate keeps the two in step. Tapping
 * the game name opens a picker dialog whose list getdata fills, and getname stores the chosen game
 * id in g_id. The search icon calls my_play_game with id, datee and g_id; when the fragment is
 * built with a game id, checkGameSetting runs first and may move the date back a day before
 * fetching.
 */
package com.king.vipgameonline.fragment;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.king.vipgameonline.Home_Activity;
import com.king.vipgameonline.R;
import com.king.vipgameonline.adapter.Game_Name_Adapter;
import com.king.vipgameonline.adapter.My_Playgame_Adapter;
import com.king.vipgameonline.model.Check_Setting_Module;
import com.king.vipgameonline.model.Model;
import com.king.vipgameonline.model.My_play_game_res;
import com.king.vipgameonline.model.Play_game_result;
import com.king.vipgameonline.network.APIClient;
import com.king.vipgameonline.network.NetworkInterface;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class My_Playgame extends Fragment {


    /**
     * li, promptsView and alertDialog belong to the game picker dialog built in game();
     * alertDialog must exist before getname is called, since getname dismisses it.
     */
    LayoutInflater li;
    View promptsView;
    AlertDialog alertDialog;
    RecyclerView recy,game_recy;
    TextView game_name;
    ImageView search;
    /**
     * One progress dialog is shared by every network call here, so each call shows it and each
     * callback path dismisses it.
     */
    ProgressDialog dialog;
    TextView date;
    String dayy, monthh;
    private Calendar calendar;
    private int year, month, day;
    /**
     * The yyyy-MM-dd date sent with the history request; set from the arguments, then overwritten
     * by showDate and possibly by checkGameSetting.
     */
    String datee;
    SharedPreferences sharedPreferences;
    String id;
    List<Model> data;
    String mob, name;
    /**
     * Empty means no game is chosen; onCreateView tests it with equals, so it must not be null.
     */
    String g_id = "";

    private static final String TAG = "My_Playgame";

    /**
     * The system recreates fragments through this no-argument constructor; built this way there
     * are no arguments, so the screen starts on today's date with no game and waits for the search
     * icon.
     */
    public My_Playgame() {


    }

    /**
     * date must be yyyy-MM-dd, because onCreateView splits it on '-' into year, month and day.
     * gameId should not be null, because it would then be stored in g_id and the equals check in
     * onCreateView would throw.
     */
    public My_Playgame(String date, String gameId) {
        // kept as arguments, which a fragment recreated by the system gets back
        Bundle args = new Bundle();
        args.putString("date", date);
        args.putString("game_id", gameId);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the no-argument constructor was used, leaving datee null and
        // g_id at its empty default.
        if (getArguments() != null) {
            datee = getArguments().getString("date");
            g_id = getArguments().getString("game_id");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_my__playgame, container, false);


        if (getActivity() != null) {
            // The user id is read from the private "id" preferences file; if nothing is stored it
            // becomes an empty string and is still sent with the history request.
            sharedPreferences = getActivity().getSharedPreferences("id", Context.MODE_PRIVATE);
            id = sharedPreferences.getString("id", "");

        }


        date = view.findViewById(R.id.date);
        search = view.findViewById(R.id.search);
        recy = view.findViewById(R.id.recy);

        dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);

        game_name = view.findViewById(R.id.game_name);


        game_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                game();
            }
        });

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                my_play_game();
            }
        });


        // get current date time with Calendar()
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        if (datee != null) { // the date it was opened for (yyyy-MM-dd)
            // The stored month is zero-based, as Calendar and DatePickerDialog expect, so a month
            // part of 03 becomes 2 here.
            String[] ymd = datee.split("-");
            year = Integer.parseInt(ymd[0]);
            month = Integer.parseInt(ymd[1]) - 1;
            day = Integer.parseInt(ymd[2]);
        }

        // showDate takes a one-based month, hence the +1; it also rewrites datee in its own
        // zero-padded form.
        showDate(year, month + 1, day);

        recy.setLayoutManager(new LinearLayoutManager(getActivity()));


        date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on the year, month and day worked out above; a chosen date
                // reaches showDate through myDateListener, which does not change these fields.
                new DatePickerDialog(getActivity(), myDateListener, year, month, day).show();
            }
        });


        // Only a fragment opened with a game id fetches automatically; otherwise the history loads
        // when the search icon is pressed.
        if (!g_id.equals("")) {
            checkGameSetting(g_id);
        }

        // The root view has to be focusable and hold focus for its key listener to receive the
        // back key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back starts Home_Activity and returns true, consuming the event so it does not
                // reach the activity's default back handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    Log.e("TAG", "onKey: back");
                    if (getActivity() != null) {
                        getActivity().startActivity(new Intent(getContext(), Home_Activity.class));
                    }
                    return true;
                }

                return false;
            }
        });


        return view;
    }

    /**
     * Asks setting.php about the game. If the success body's data is exactly "1" and the local
     * time is before 03:00, the search date moves to yesterday. On any success body the history is
     * then fetched, so the fetch waits for this answer; any other body only shows a toast and
     * fetches nothing.
     */
    private void checkGameSetting(String gameId) {
        dialog.show();
        Log.e(TAG, "checkGameSetting: " + gameId);
        try {


            APIClient.getClient(getActivity(), "setting.php")
                    .create(NetworkInterface.class)
                    .check_game(gameId)
                    .enqueue(new Callback<Check_Setting_Module>() {
                        @Override
                        public void onResponse(Call<Check_Setting_Module> call, Response<Check_Setting_Module> response) {

                            if (response.body() != null && response.body().getResult().equals("success")) {

                                Log.e(TAG, "onResponse: game id " + response.body().getData());
                                if (response.body().getData().matches("1")) {

                                    Calendar calender = Calendar.getInstance();

                                    String currentDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(calender.getTime());

                                    // "aa" formats the AM/PM marker of the default locale, and
                                    // only AM or am lets the date shift run.
                                    String currentTime = new SimpleDateFormat("aa", Locale.getDefault()).format(new Date());
                                    Log.e(TAG, "onResponse: time am/pm: " + currentTime);

                                    if (currentTime.matches("AM") || currentTime.matches("am")) {
                                        // Parsing HHmmss as an int drops leading zeros, so
                                        // 02:15:30 gives 21530, which is below 30000 and shifts
                                        // the date, while 03:00:00 gives exactly 30000 and does
                                        // not.
                                        String time = new SimpleDateFormat("HHmmss", Locale.getDefault()).format(new Date());
                                        Log.e(TAG, "onResponse: time : " + time);
                                        if (Integer.parseInt(time) <= 120000) {


                                            if (Integer.parseInt(time) < 30000) {
                                                // early in the morning the search uses the previous day

                                                String[] split = currentDate.split("-");
                                                String day = split[2];
                                                Log.e(TAG, "onResponse: time day " + day);
                                                // Calendar rolls over months and years, so on the
                                                // first of a month this lands on the last day of the
                                                // month before.
                                                calender.add(Calendar.DAY_OF_MONTH, -1);
                                                int newDay = calender.get(Calendar.DAY_OF_MONTH);
                                                Log.e(TAG, "onResponse: new day " + newDay);
                                                String[] previous = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(calender.getTime()).split("-");
                                                String newDate = previous[0] + "-" + previous[1] + "-" + previous[2];

                                                // Both the visible dd/MM/yyyy text and the
                                                // yyyy-MM-dd datee are updated so the shown date
                                                // matches the one sent.
                                                date.setText(previous[2] + "/" + previous[1] + "/" + previous[0]);
                                                datee = newDate;
                                            }


                                        }

                                    }

                                }


                                // Runs after any date shift so the request uses the adjusted
                                // datee; my_play_game shows the shared progress dialog again for
                                // its own call.
                                my_play_game();
                                dialog.dismiss();
                            } else {
                                dialog.dismiss();

                                Toast.makeText(getActivity(), "Result Not found", Toast.LENGTH_LONG).show();
                            }
                            dialog.dismiss();
                        }

                        @Override
                        public void onFailure(Call<Check_Setting_Module> call, Throwable t) {

                            dialog.dismiss();
                            Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_LONG).show();

                        }
                    });

        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(getActivity(), "" + ex.toString() + "", Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        }
    }

    /**
     * Takes a one-based month and zero-pads day and month below 10 in both forms; for example, day
     * 5, month 3 and year Y give "05/03/Y" on screen and "Y-03-05" in datee.
     */
    private void showDate(int year, int month, int day) {

        if (day < 10) {
            dayy = "0" + day;
            if (month < 10) {

                date.setText(dayy + "/" + "0" + month + "/" + year );
                datee = year + "-" + "0" + month + "-" + dayy;
            }else{
                date.setText(dayy + "/" + month  + "/" + year );
                datee = year + "-" + month  + "-" + dayy;
            }
        }

        if (day >= 10) {
            dayy = String.valueOf(day);

            if (month < 10) {
                Log.d("cr", String.valueOf(month));
                date.setText(dayy + "/" + "0" + month  + "/" + year );
                datee = year + "-" + "0" + month  + "-" + dayy;

            }else{
                date.setText(dayy + "/" + month  + "/" + year );
                datee = year + "-"  + month  + "-" + dayy;}

        }

    }

    /**
     * Builds the game picker: it inflates the list layout, starts getdata, which fills game_recy
     * when its answer arrives, and shows a dialog that cannot be cancelled; within this class only
     * getname dismisses it.
     */
    void game() {

        li = LayoutInflater.from(getActivity());
        promptsView = li.inflate(R.layout.game_name, null);
        game_recy=promptsView.findViewById(R.id.game_recy);
        game_recy.setLayoutManager(new LinearLayoutManager(getActivity()));

        // getdata is asynchronous, so the dialog can open before game_recy has an adapter.
        getdata();

        if(getActivity()!=null){

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.DialogTheme);

            alertDialogBuilder.setView(promptsView);

            alertDialog = alertDialogBuilder.create();

            alertDialog.setCancelable(false);
            alertDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);
                    alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    alertDialog.getWindow().getAttributes().gravity = Gravity.CENTER;

                    alertDialog.show();


                }



            }

      /**
       * Loads the game list from register.php with the argument "1" and puts it into the picker's
       * game_recy; the adapter is given this fragment along with the data.
       */
      void getdata() {


                dialog.show();

                try {

                    APIClient.getClient(getActivity(), "register.php")
                            .create(NetworkInterface.class)
                            .game("1")
                            .enqueue(new Callback<Play_game_result>() {
                                @Override
                                public void onResponse(Call<Play_game_result> call, Response<Play_game_result> response) {

                                    if (response.body() != null && response.body().getResult().equals("success")) {


                                        // game_recy is set only once game() has run, so this call
                                        // belongs to the picker flow.
                                        game_recy.setAdapter(new Game_Name_Adapter(response.body().getData(), getActivity(),My_Playgame.this));



                                        dialog.dismiss();
                                    } else {
                                        dialog.dismiss();

                                        Toast.makeText(getActivity(), "Result Not found", Toast.LENGTH_LONG).show();
                                    }
                                    dialog.dismiss();
                                }

                                @Override
                                public void onFailure(Call<Play_game_result> call, Throwable t) {

                                    dialog.dismiss();
                                    Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_LONG).show();

                                }
                            });

                } catch (Exception ex) {
                    ex.printStackTrace();
                    Toast.makeText(getActivity(), "" + ex.toString() + "", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
            }

    /**
     * Closes the picker, shows the chosen name and stores its id for the next search; it does not
     * start a search itself.
     */
    public void getname(String name, String g_id) {
        alertDialog.dismiss();

        game_name.setText(name);
        this.g_id = g_id;

    }

    /**
     * DatePickerDialog reports a zero-based month, so one is added before showDate, which then
     * updates both the text and datee.
     */
    private final DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker picker,
                              int selectedYear, int selectedMonth, int selectedDay) {
            showDate(selectedYear, selectedMonth + 1, selectedDay);


        }
    };

    /**
     * Fetches history from play_game_history.php for the stored user id, datee and g_id; an empty
     * g_id is sent as it is when no game was chosen.
     */
    void my_play_game() {

        dialog.show();
        Log.d("sadas",datee);


        try {

            APIClient.getClient(getActivity(), "play_game_history.php")
                    .create(NetworkInterface.class)
                    .play_game_history(id, datee, g_id)
                    .enqueue(new Callback<My_play_game_res>() {
                        @Override
                        public void onResponse(Call<My_play_game_res> call, Response<My_play_game_res> response) {

                            if (response.body() != null && response.body().getResult().equals("success")) {

                                recy.setAdapter(new My_Playgame_Adapter(response.body().getData(), getActivity()));
                                dialog.dismiss();
                            } else {
                                dialog.dismiss();
                                // A body that is not a success still gets a new adapter built from
                                // its data before the toast, so earlier rows are replaced.
                                if (response.body() != null) {
                                    recy.setAdapter(new My_Playgame_Adapter(response.body().getData(), getActivity()));
                                }
                                Toast.makeText(getActivity(), "Result Not Found", Toast.LENGTH_LONG).show();
                            }
                            dialog.dismiss();
                        }

                        @Override
                        public void onFailure(Call<My_play_game_res> call, Throwable t) {

                            dialog.dismiss();
                            Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_LONG).show();

                        }
                    });

        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(getActivity(), "" + ex.toString() + "", Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        }
    }


}
