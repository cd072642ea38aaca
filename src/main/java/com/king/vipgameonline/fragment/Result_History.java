/*
 * Shows one month of game results from r_history.php, grouped into one row per date by
 * Result_history_Adapter. The year field and month_id together choose the month, and both start
 * from the device calendar. month() opens a dialog listing the twelve months through
 * Game_history_month_adapter, which calls getmonth. getmonth closes that dialog, stores the chosen
 * month and reloads. Each load shows a non-cancellable progress dialog, and every outcome of the
 * request dismisses it.
 */
package com.king.vipgameonline.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.king.vipgameonline.R;
import com.king.vipgameonline.adapter.Game_history_month_adapter;
import com.king.vipgameonline.adapter.Result_history_Adapter;
import com.king.vipgameonline.model.Game_history_data;
import com.king.vipgameonline.model.Model1;
import com.king.vipgameonline.model.game_history_res;
import com.king.vipgameonline.network.APIClient;
import com.king.vipgameonline.network.NetworkInterface;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Results of one month from r_history.php, one row per date. It opens on the current month and
 * year; picking a month from the list loads that month of the year typed in year.
 */
public class Result_History extends Fragment {

    /**
     * game_recy is the list inside the month dialog and is rebuilt each time the dialog opens.
     */
    RecyclerView result_history_recy, game_recy;
    EditText year;
    TextView month;
    LayoutInflater li;
    View promptsView;
    AlertDialog alertDialog;
    ProgressDialog dialog;
    /**
     * Index 0 to 11 matches Calendar.MONTH, and each id is the two-digit month sent to the server.
     */
    List<Model1> months;
    /**
     * Two-digit id of the chosen month, for example "03" for March. It is sent with the year on
     * every load.
     */
    String month_id;

    public Result_History() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_result__history, container, false);

        result_history_recy = view.findViewById(R.id.result_history_recy);
        year = view.findViewById(R.id.year);
        month = view.findViewById(R.id.month);
        result_history_recy.setLayoutManager(new LinearLayoutManager(getActivity()));

        dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Loading...");
        // Not cancellable, so it stays up until the request's callback or the catch block
        // dismisses it.
        dialog.setCancelable(false);

        // The order must match Calendar.MONTH, which is zero-based.
        months = new ArrayList<>();
        months.add(new Model1("January", "01"));
        months.add(new Model1("February", "02"));
        months.add(new Model1("March", "03"));
        months.add(new Model1("April", "04"));
        months.add(new Model1("May", "05"));
        months.add(new Model1("June", "06"));
        months.add(new Model1("July", "07"));
        months.add(new Model1("August", "08"));
        months.add(new Model1("September", "09"));
        months.add(new Model1("October", "10"));
        months.add(new Model1("November", "11"));
        months.add(new Model1("December", "12"));

        Calendar calendar = Calendar.getInstance();
        year.setText(String.valueOf(calendar.get(Calendar.YEAR)));
        // For example, in March Calendar.MONTH is 2, so the field shows "March" and month_id
        // becomes "03".
        month.setText(months.get(calendar.get(Calendar.MONTH)).getName());
        month_id = months.get(calendar.get(Calendar.MONTH)).getId();

        month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                month();
            }
        });

        // The first load uses the current year and month set just above.
        r_history();

        return view;
    }

    /**
     * Builds a new list view and a new dialog on each open, and keeps the dialog in alertDialog so
     * that getmonth can close it.
     */
    void month() {
        li = LayoutInflater.from(getActivity());
        promptsView = li.inflate(R.layout.game_name, null);
        game_recy = promptsView.findViewById(R.id.game_recy);
        game_recy.setLayoutManager(new LinearLayoutManager(getActivity()));
        game_recy.setAdapter(new Game_history_month_adapter(months, getActivity(), Result_History.this));

        // The dialog is only built while the fragment is attached to an activity.
        if (getActivity() != null) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.DialogTheme);
            alertDialogBuilder.setView(promptsView);
            alertDialog = alertDialogBuilder.create();
            alertDialog.setCancelable(true);
            alertDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alertDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
            alertDialog.show();
        }
    }

    /**
     * Called by Game_history_month_adapter with the picked name and id. It expects month() to have
     * created alertDialog already.
     */
    public void getmonth(String name, String id) {
        alertDialog.dismiss();
        month.setText(name);
        month_id = id;
        r_history();
    }

    void r_history() {
        dialog.show();
        try {
            APIClient.getClient(getActivity(), "r_history.php")
                    .create(NetworkInterface.class)
                    .r_history(year.getText().toString(), month_id)
                    .enqueue(new Callback<game_history_res>() {
                        @Override
                        public void onResponse(Call<game_history_res> call, Response<game_history_res> response) {
                            // A missing body or any result other than "success" sets an empty
                            // adapter, which clears the previous month's rows, and shows a toast.
                            if (response.body() != null && response.body().getResult().equals("success")) {
                                // One inner list per date, dates in the order the server sent them.
                                LinkedHashMap<String, List<Game_history_data>> dates = new LinkedHashMap<>();
                                for (Game_history_data d : response.body().getData()) {
                                    // For example, records dated A, B, A give two inner lists,
                                    // with A holding two entries and coming first.
                                    if (!dates.containsKey(d.getDate())) {
                                        dates.put(d.getDate(), new ArrayList<Game_history_data>());
                                    }
                                    dates.get(d.getDate()).add(d);
                                }
                                // The grouped lists are copied into an ArrayList in first-seen
                                // date order.
                                result_history_recy.setAdapter(new Result_history_Adapter(new ArrayList<>(dates.values()), getActivity()));
                            } else {
                                result_history_recy.setAdapter(new Result_history_Adapter(new ArrayList<List<Game_history_data>>(), getActivity()));
                                Toast.makeText(getActivity(), "Result Not found", Toast.LENGTH_LONG).show();
                            }
                            dialog.dismiss();
                        }

                        @Override
                        public void onFailure(Call<game_history_res> call, Throwable t) {
                            // The previous rows stay on screen when the request fails.
                            dialog.dismiss();
                            Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
        } catch (Exception e) {
            // Covers failures while building the client or the call, before anything is queued.
            e.printStackTrace();
            Toast.makeText(getActivity(), "" + e.toString(), Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        }
    }
}
