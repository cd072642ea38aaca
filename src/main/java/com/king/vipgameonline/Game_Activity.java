/*
 * Lets a player build number bets for one game in one of three modes and then submit them. Jantri
 * bets are read from the static game_data map, and their total is kept through totalamount,
 * andrtotal and bhrtotal. Crossing pairs every digit of two fields, and the number-to-number mode
 * spans a numeric range; both of these fill cross_data. Tapping play fetches a rate, turns the
 * current mode's bets into jsonArray with win amounts, and passes to checkGameSetting, which
 * checks the intent's closing time before playgame shows a confirm popup. That popup posts
 * jsonArray and opens My_Playgame, comparing the static ttl stake with the wallet balance fetched
 * on start.
 */
package com.king.vipgameonline;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.king.vipgameonline.adapter.Cross_Adapter;
import com.king.vipgameonline.adapter.Game_Adapter;
import com.king.vipgameonline.adapter.ItemDatamodel;
import com.king.vipgameonline.fragment.My_Playgame;
import com.king.vipgameonline.halper.CheckTime;
import com.king.vipgameonline.model.Add_wallet_Amount;
import com.king.vipgameonline.model.Check_Bhav;
import com.king.vipgameonline.model.Check_Setting_Module;
import com.king.vipgameonline.model.Cross;
import com.king.vipgameonline.model.Model;
import com.king.vipgameonline.model.Wallet_balance;
import com.king.vipgameonline.model.playgame_data;
import com.king.vipgameonline.network.APIClient;
import com.king.vipgameonline.network.NetworkInterface;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen state lives in fields shared by listeners and network callbacks; several maps, the
 * adapter and ttl are static, so they outlive one instance of the screen.
 */
public class Game_Activity extends Activity_Helper {

    /**
     * Cell labels for the grid being built; getnumber and then andrnumber replace it, so after
     * onCreate it holds the ten andr/bhr labels.
     */
    List<Model> data;
    /**
     * number, game_name and txt are parallel lists filled together from game_data in checkNewBhav,
     * so index i in each describes the same bet.
     */
    List<String> number;
    List<String> game_name;
    List<String> txt;
    /**
     * Rebuilt alongside data in getnumber and andrnumber; being static, one list is shared by
     * every instance.
     */
    private static ArrayList<ItemDatamodel> data1;
    ItemDatamodel itemDatamodel;
    /**
     * Reassigned for each grid built; after onCreate it refers to the bhr grid's adapter.
     */
    private static Game_Adapter adapter;
    RecyclerView game_recy, andr_recy, bhr_recy, cross_rcy, no_to_no_rcy;
    EditText first, sec, amnt, no_fst, no_sec, no_amt;
    TextView add_btn, total, play, no_add_btn;
    LinearLayout jantri_lay, crossing_lay, cross_recy_lay, no_to_no_lay,no_to_no_recy_lay;
    RadioGroup parentgrp;
    RadioButton selectedRadioButton;
    RadioButton jantri, crossing,no_to_no;
    /**
     * Bets of the Crossing and number-to-number modes, each a number and its amount; both add
     * buttons replace it, setCross_data removes from it, and checkNewBhav reads it for either
     * mode.
     */
    List<Cross> cross_data = new ArrayList<>();
    CheckBox jodi;
    /**
     * jn, andr and bhr are the three Jantri part totals whose sum becomes ttl; bal is the wallet
     * balance set by getdata and stays 0 until that reply arrives.
     */
    int jn, andr, bal;
    /**
     * Written as 1 when the closing time has passed and as 10 on back press.
     */
    public volatile int i = 0;
    LayoutInflater li;
    View promptsView;
    AlertDialog alertDialog;
    ProgressDialog dialog;
    String id, name, referralCode, g_id, gameName;
    SharedPreferences sharedPreferences;
    /**
     * Bets for the play request, built in checkNewBhav and sent by the popup's confirm button; it
     * stays null until play has built it.
     */
    JSONArray jsonArray;
    /**
     * Jantri bets keyed by string, read in checkNewBhav; onCreate replaces it with an empty map so
     * a new screen starts without earlier bets.
     */
    public static HashMap<String, playgame_data> game_data = new HashMap<>();
    public static HashMap<Integer, String> numbber = new HashMap<>();
    /**
     * Crossing pairs keyed by their integer value, so a repeated pair keeps a single entry;
     * cleared in the jodi branch and after a Jantri build.
     */
    public static HashMap<Integer, String> data2 = new HashMap<>();
    public static HashMap<Integer, String> game = new HashMap<>();
    int bhr = 0;
    Thread thread;
    /**
     * Mirrors the jodi checkbox; when true, Crossing drops repeated pairs.
     */
    Boolean checkdata = false;
    /**
     * Closing_Time from the intent; every time check reads its fourth space-separated token as
     * HH:mm:ss, so it needs at least four tokens.
     */
    String time = null;
    private static final String TAG = "Game_Activity";
    /**
     * Lets only one play request run at a time; each failure path sets it back to true.
     */
    private volatile boolean check = true;
    List<Integer> key_data;
    /**
     * Stake of the bets currently built, compared with bal before submitting.
     */
    public static int ttl;

    /**
     * Reads the user from the id preferences and the game from the intent, wires the three input
     * modes and their add buttons, loads the wallet balance and fills the number grids.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        game_data = new HashMap<>();
        // Each value falls back to an empty string when nothing was saved; all three go into every
        // bet as user_id, user_name and refer_id.
        sharedPreferences = getSharedPreferences("id", Context.MODE_PRIVATE);
        id = sharedPreferences.getString("id", "");
        name = sharedPreferences.getString("name", "");
        referralCode = sharedPreferences.getString("referralcode", "");

        // Game id, closing time and title passed by the caller; when time is null,
        // checkGameSetting opens neither the popup nor Home_Activity.
        g_id = getIntent().getStringExtra("id");
        time = getIntent().getStringExtra("Closing_Time");
        gameName = getIntent().getStringExtra("game_name");

        total = findViewById(R.id.total);
        no_to_no_recy_lay = findViewById(R.id.no_to_no_recy_lay);
        cross_recy_lay = findViewById(R.id.cross_recy_lay);
        jodi = findViewById(R.id.jodi);
        game_recy = findViewById(R.id.game_recy);
        cross_rcy = findViewById(R.id.cross_rcy);
        no_to_no_rcy = findViewById(R.id.no_to_no_rcy);
        no_fst = findViewById(R.id.no_fst);
        no_sec = findViewById(R.id.no_sec);
        no_amt = findViewById(R.id.no_amt);
        // A single progress dialog serves every request on this screen, so a dismiss from any
        // reply hides it for all of them.
        dialog = new ProgressDialog(Game_Activity.this);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        first = findViewById(R.id.first);
        sec = findViewById(R.id.sec);
        add_btn = findViewById(R.id.add_btn);
        no_add_btn = findViewById(R.id.no_add_btn);
        amnt = findViewById(R.id.amnt);


        // Last amount the watcher below accepted; it is a one-element array so the anonymous class
        // can reassign it.
        final String[] lastValue1 = new String[1];
        amnt.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Bounds come from the static Home_Activity.messageModule; when that is null, no
                // amount is allowed and the field is cleared.
                if (Home_Activity.messageModule != null) {

                    String jodi_maximum = Home_Activity.messageModule.getJodi_maximum();
                    String jodi_minimum = Home_Activity.messageModule.getJodi_minimum();
                    Log.e(TAG, "onTextChanged: "+Home_Activity.messageModule.getJodi_maximum()+"\n"+Home_Activity.messageModule.getJodi_minimum() );
                    int jodi_max = 0;
                    int jodi_min = 0;
                    int jodi_paper_value = 0;
                    // All three parses share one try, so a failed bound parse leaves the later
                    // values at 0; an empty or non-numeric entry also leaves the typed value at 0.
                    try {
                        jodi_max = Integer.parseInt(jodi_maximum);
                        jodi_min = Integer.parseInt(jodi_minimum);
                        jodi_paper_value = Integer.parseInt(s.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // A value of 0, including an empty field, is always stored as the new
                    // fallback.
                    if (jodi_paper_value == 0) {
                        lastValue1[0] = s.toString();
                    } else {
                        // Over-max rule. With max "5000", typing "6000" gives four characters and
                        // exceeds 5000, so the field reverts to the last accepted "600"; text
                        // shorter than max's length is never checked against max.
                        if (s.length() >= jodi_maximum.length() && jodi_paper_value > jodi_max) {
                            // The listener is removed around setText so the restored text does not
                            // run this watcher again.
                            amnt.removeTextChangedListener(this);
                            amnt.setText(lastValue1[0]);
                            amnt.addTextChangedListener(this);
                            String msg = "Minimum = " + Home_Activity.messageModule.getJodi_minimum() + "\n" +
                                    "Maximum = " + Home_Activity.messageModule.getJodi_maximum();
                            Toast toast = Toast.makeText(Game_Activity.this, msg, Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.TOP, 0, 0);
                            toast.show();
                        } else if (s.length() == jodi_minimum.length() && jodi_paper_value < jodi_min) {
                            amnt.removeTextChangedListener(this);
                            amnt.setText(lastValue1[0]);
                            amnt.addTextChangedListener(this);
                            String msg = "Minimum = " + Home_Activity.messageModule.getJodi_minimum() + "\n" +
                                    "Maximum = " + Home_Activity.messageModule.getJodi_maximum();
                            Toast toast = Toast.makeText(Game_Activity.this, msg, Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.TOP, 0, 0);
                            toast.show();
                        } else {
                            // In-range text becomes the value a later rejection restores.
                            lastValue1[0] = s.toString();
                        }
                    }
                } else {
                    // The listener is detached so that clearing the field does not re-enter this
                    // branch.
                    lastValue1[0] = "";
                    amnt.removeTextChangedListener(this);
                    amnt.setText(lastValue1[0]);
                    amnt.addTextChangedListener(this);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable mEdit) {

            }
        });
        // On losing focus the amount is checked against the minimum alone, catching short values
        // the watcher let through, e.g. "5" with min "10" is cleared.
        amnt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (Home_Activity.messageModule != null) {

                        String jodi_maximum = Home_Activity.messageModule.getJodi_maximum();
                        String jodi_minimum = Home_Activity.messageModule.getJodi_minimum();
                        Log.e(TAG, "onTextChanged: "+Home_Activity.messageModule.getJodi_maximum()+"\n"+Home_Activity.messageModule.getJodi_minimum() );
                        int jodi_max = 0;
                        int jodi_min = 0;
                        int jodi_paper_value = 0;
                        try {
                            jodi_max = Integer.parseInt(jodi_maximum);
                            jodi_min = Integer.parseInt(jodi_minimum);
                            jodi_paper_value = Integer.parseInt(amnt.getText().toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Zero or unparsable text is left as it is.
                        if (jodi_paper_value == 0) {

                        } else {
                            if (jodi_paper_value < jodi_min) {
                                lastValue1[0] = "";
                                amnt.setText(lastValue1[0]);
                                String msg = "Minimum = " + Home_Activity.messageModule.getJodi_minimum() + "\n" +
                                        "Maximum = " + Home_Activity.messageModule.getJodi_maximum();
                                Toast toast = Toast.makeText(Game_Activity.this, msg, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.TOP, 0, 0);
                                toast.show();
                            }
                        }
                    } else {
                        lastValue1[0] = "";
                        amnt.setText(lastValue1[0]);
                    }
                }
            }
        });

        // Same bounds logic for the number-to-number amount, with its own fallback value.
        final String[] lastValue = new String[1];
        no_amt.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (Home_Activity.messageModule != null) {

                    String jodi_maximum = Home_Activity.messageModule.getJodi_maximum();
                    String jodi_minimum = Home_Activity.messageModule.getJodi_minimum();
                    Log.e(TAG, "onTextChanged: "+Home_Activity.messageModule.getJodi_maximum()+"\n"+Home_Activity.messageModule.getJodi_minimum() );
                    int jodi_max = 0;
                    int jodi_min = 0;
                    int jodi_paper_value = 0;
                    try {
                        jodi_max = Integer.parseInt(jodi_maximum);
                        jodi_min = Integer.parseInt(jodi_minimum);
                        jodi_paper_value = Integer.parseInt(s.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (jodi_paper_value == 0) {
                        lastValue[0] = s.toString();
                    } else {
                        // Unlike the first watcher, the listener stays attached here, so setText
                        // runs this watcher again on the restored text.
                        if (s.length() >= jodi_maximum.length() && jodi_paper_value > jodi_max) {

                            no_amt.setText(lastValue[0]);
                            String msg = "Minimum = " + Home_Activity.messageModule.getJodi_minimum() + "\n" +
                                    "Maximum = " + Home_Activity.messageModule.getJodi_maximum();
                            Toast toast = Toast.makeText(Game_Activity.this, msg, Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.TOP, 0, 0);
                            toast.show();
                        } else if (s.length() == jodi_minimum.length() && jodi_paper_value < jodi_min) {
                            no_amt.setText(lastValue[0]);
                            String msg = "Minimum = " + Home_Activity.messageModule.getJodi_minimum() + "\n" +
                                    "Maximum = " + Home_Activity.messageModule.getJodi_maximum();
                            Toast toast = Toast.makeText(Game_Activity.this, msg, Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.TOP, 0, 0);
                            toast.show();
                        } else {
                            lastValue[0] = s.toString();
                        }
                    }
                } else {
                    lastValue[0] = "";
                    no_amt.removeTextChangedListener(this);
                    no_amt.setText(lastValue[0]);
                    no_amt.addTextChangedListener(this);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable mEdit) {

            }
        });
        no_amt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (Home_Activity.messageModule != null) {

                        String jodi_maximum = Home_Activity.messageModule.getJodi_maximum();
                        String jodi_minimum = Home_Activity.messageModule.getJodi_minimum();
                        Log.e(TAG, "onTextChanged: "+Home_Activity.messageModule.getJodi_maximum()+"\n"+Home_Activity.messageModule.getJodi_minimum() );
                        int jodi_max = 0;
                        int jodi_min = 0;
                        int jodi_paper_value = 0;
                        try {
                            jodi_max = Integer.parseInt(jodi_maximum);
                            jodi_min = Integer.parseInt(jodi_minimum);
                            jodi_paper_value = Integer.parseInt(no_amt.getText().toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (jodi_paper_value == 0) {

                        } else {
                            // Here a too-small amount becomes "0" rather than an empty field.
                            if (jodi_paper_value < jodi_min) {
                                lastValue[0] = "0";
                                no_amt.setText(lastValue[0]);
                                String msg = "Minimum = " + Home_Activity.messageModule.getJodi_minimum() + "\n" +
                                        "Maximum = " + Home_Activity.messageModule.getJodi_maximum();
                                Toast toast = Toast.makeText(Game_Activity.this, msg, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.TOP, 0, 0);
                                toast.show();
                            }
                        }
                    } else {
                        lastValue[0] = "";
                        no_amt.setText(lastValue[0]);
                    }
                }
            }
        });


        // Stores the checkbox state for the add button; the toasts only report it.
        jodi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                checkdata = b;
                if (b) {
                    Toast.makeText(getApplicationContext(), "Enable", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Disable", Toast.LENGTH_LONG).show();
                }
            }
        });
        add_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Clearing focus first runs the focus listener's minimum check, so the amount read
                // below has already been bounded.
                amnt.clearFocus();
                // Each press starts the stake at zero, so the total covers only the pairs built by
                // this press.
                ttl = 0;
                key_data = new ArrayList<>();

                if (amnt.getText().toString().isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Add Money", Toast.LENGTH_LONG).show();
                } else {
                    if (checkdata.equals(true)) {

                        Toast.makeText(getApplicationContext(), "true", Toast.LENGTH_LONG).show();

                        // p is the stake per pair; a non-numeric amount throws here.
                        int p = Integer.parseInt(amnt.getText().toString());
                        int first_data;
                        cross_data = new ArrayList<>();
                        data2.clear();
                        List<String> jody = new ArrayList<>();

                        // Every digit of first is paired with every digit of sec in order. The
                        // pair string is the two digits joined, and its map key is that string
                        // parsed, so "05" gets key 5. A non-digit character makes parseInt throw.
                        for (int f = 0; f < first.getText().length(); f++) {

                            first_data = Integer.parseInt(String.valueOf(first.getText().charAt(f)));
                            Log.d("sdaa", String.valueOf(first_data));
                            for (int z = 0; z < sec.getText().length(); z++) {

                                data2.put(Integer.parseInt(String.valueOf(first_data) + Integer.parseInt(String.valueOf(sec.getText().charAt(z)))), String.valueOf(first_data) + Integer.parseInt(String.valueOf(sec.getText().charAt(z))));

                                jody.add(String.valueOf(String.valueOf(first_data) + Integer.parseInt(String.valueOf(sec.getText().charAt(z)))));

                            }

                        }
                        // Each distinct pair adds p: with first "11" and sec "2" the map holds the
                        // single pair "12", so the total is p once. The rows follow the HashMap's
                        // iteration order, not the order of entry.
                        int z = 0;
                        for (Integer k : data2.keySet()) {
                            int key = k;
                            z++;
                            ttl = ttl + p;
                            cross_data.add(new Cross(z, data2.get(key), amnt.getText().toString()));
                        }
                        // A new adapter is set on each add, replacing the list shown.
                        cross_rcy.setAdapter(new Cross_Adapter(cross_data, Game_Activity.this, Game_Activity.this));
                        cross_recy_lay.setVisibility(View.VISIBLE);

                        Log.d("syhdas", data2.toString());
                        Log.d("syhdas", jody.toString());
                        total.setText(ttl + "");
                    } else {

                        Toast.makeText(getApplicationContext(), "false", Toast.LENGTH_LONG).show();

                        // Without jodi every pair is kept, repeats included: first "12" and sec
                        // "34" give 13, 14, 23, 24, and an amount of 10 makes a total of 40.
                        int p = Integer.parseInt(amnt.getText().toString());
                        int first_data;
                        cross_data = new ArrayList<>();
                        List<String> jody = new ArrayList<>();
                        for (int f = 0; f < first.getText().length(); f++) {

                            first_data = Integer.parseInt(String.valueOf(first.getText().charAt(f)));
                            Log.d("sdaa", String.valueOf(first_data));

                            for (int z = 0; z < sec.getText().length(); z++) {

                                // data2 is also filled on this path, but the rows are built from
                                // jody.
                                data2.put(Integer.parseInt(String.valueOf(first_data) + Integer.parseInt(String.valueOf(sec.getText().charAt(z)))), String.valueOf(first_data) + Integer.parseInt(String.valueOf(sec.getText().charAt(z))));
                                jody.add(String.valueOf(String.valueOf(first_data) + Integer.parseInt(String.valueOf(sec.getText().charAt(z)))));

                            }

                        }


                        Log.d("sdhjasd", String.valueOf(data2.size()));

                        int z = 0;
                        for (int k = 0; k < jody.size(); k++) {
                            z++;
                            ttl = ttl + p;
                            cross_data.add(new Cross(z, jody.get(k), amnt.getText().toString()));
                        }

                        cross_rcy.setAdapter(new Cross_Adapter(cross_data, Game_Activity.this, Game_Activity.this));
                        cross_recy_lay.setVisibility(View.VISIBLE);

                        Log.d("syhdas", data2.toString());
                        Log.d("syhdas", jody.toString());
                        total.setText(ttl + "");
                    }
                }
            }
        });

        // Builds one bet per number from no_fst to no_sec inclusive, each at the no_amt stake.
        no_add_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs the focus check on no_amt before the amount is read.
                no_amt.clearFocus();
                if (no_amt.getText().toString().isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Add Money", Toast.LENGTH_LONG).show();
                } else {
                    if (!no_fst.getText().toString().isEmpty() && !no_sec.getText().toString().isEmpty()) {
                        ttl = 0;
                        int p = Integer.parseInt(no_amt.getText().toString());
                        cross_data = new ArrayList<>();
                        List<String> jody = new ArrayList<>();
                        int f = Integer.parseInt(no_fst.getText().toString());
                        int sl = Integer.parseInt(no_sec.getText().toString());
                        int z = 0;
                        // The loop variable hides the field i. From 5 to 12 at amount 20 this
                        // makes eight rows, "05" to "12", and a total of 160; if the start is
                        // above the end, no rows are made and the total is 0.
                        for (int i = f; i <= sl; i++) {
                            z++;
                            ttl = ttl + p;
                            String k = String.valueOf(i);
                            // Single digits get a leading zero to match the two-digit labels of
                            // the Jantri grid.
                            if (i < 10){
                                k = "0"+k;
                            }

                            cross_data.add(new Cross(z, k, no_amt.getText().toString()));
                        }
                        no_to_no_rcy.setAdapter(new Cross_Adapter(cross_data, Game_Activity.this, Game_Activity.this));
                        no_to_no_recy_lay.setVisibility(View.VISIBLE);
                        Log.d("syhdas", data2.toString());
                        Log.d("syhdas", jody.toString());
                        total.setText(ttl + "");
                    }else {
                        Toast.makeText(Game_Activity.this, "Please enter number.", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        andr_recy = findViewById(R.id.andr_recy);
        bhr_recy = findViewById(R.id.bhr_recy);
        jantri_lay = findViewById(R.id.jantri_lay);
        no_to_no_lay = findViewById(R.id.no_to_no_lay);
        crossing_lay = findViewById(R.id.crossing_lay);
        jantri = findViewById(R.id.jantri);
        crossing = findViewById(R.id.crossing);
        no_to_no = findViewById(R.id.no_to_no);

        // Set before the group listener is attached, so no switch case runs for this initial
        // choice.
        jantri.setChecked(true);
        parentgrp = findViewById(R.id.parentgrp);
        play = findViewById(R.id.play);
        // Fetches the wallet balance into bal for the confirm popup.
        getdata();

        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the submit chain: rate fetch, bet build, time check and then the confirm
                // popup.
                checkNewBhav();
            }
        });

        // Each mode shows only its own input layout and zeroes ttl so that the stake starts over
        // for that mode.
        parentgrp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.jantri:
                        ttl = 0;
                        jantri_lay.setVisibility(View.VISIBLE);
                        crossing_lay.setVisibility(View.GONE);
                        no_to_no_lay.setVisibility(View.GONE);
                        break;
                    case R.id.crossing:
                        ttl = 0;
                        jantri_lay.setVisibility(View.GONE);
                        crossing_lay.setVisibility(View.VISIBLE);
                        no_to_no_lay.setVisibility(View.GONE);
                        break;
                    case R.id.no_to_no:
                        ttl = 0;
                        jantri_lay.setVisibility(View.GONE);
                        crossing_lay.setVisibility(View.GONE);
                        no_to_no_lay.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

        // Ten columns, so the hundred Jantri cells form ten rows and the ten andr/bhr cells form
        // one row.
        game_recy.setLayoutManager(new GridLayoutManager(this, 10));
        cross_rcy.setLayoutManager(new LinearLayoutManager(this));
        no_to_no_rcy.setLayoutManager(new LinearLayoutManager(this));
        getnumber();
        andr_recy.setLayoutManager(new GridLayoutManager(this, 10));
        bhr_recy.setLayoutManager(new GridLayoutManager(this, 10));
        // Runs after getnumber, so data, data1 and adapter end up holding the andr/bhr values.
        andrnumber();
    }

    /**
     * Asks setting.php for the game's setting and then compares now with the intent's closing
     * time, showing the confirm popup while the game is open and sending the user to Home_Activity
     * once it is closed. Times are compared as HHmmss integers: 14:05:30 becomes 140530, which is
     * below a closing "18:00:00" of 180000, so playgame runs.
     */
    private void checkGameSetting(String gameId) {
        dialog.show();
        Log.e(TAG, "checkGameSetting: " + gameId);
        try {
            NetworkInterface cr = APIClient.getClient(this, "setting.php").create(NetworkInterface.class);
            cr.check_game(gameId).enqueue(new Callback<Check_Setting_Module>() {
                @Override
                public void onResponse(Call<Check_Setting_Module> call, Response<Check_Setting_Module> response) {
                    if (response.body() != null && response.body().getResult().equals("success")) {
                        Log.e(TAG, "onResponse: game id " + response.body().getData());
                        // Without a closing time neither the popup nor Home_Activity opens; only
                        // the dialog is dismissed.
                        if (time != null) {
                            // A setting of "1" takes the AM/PM path; any other value takes the
                            // plain closing comparison.
                            if (response.body().getData().matches("1")) {
                                Calendar c = Calendar.getInstance();
                                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                                String formattedDate = df.format(c.getTime());

                                SimpleDateFormat dateFormat = new SimpleDateFormat("aa", Locale.getDefault());
                                String currentTime = dateFormat.format(new Date());
                                Log.e(TAG, "onResponse: time am/pm: " + currentTime);
                                // Only the marker strings AM or am lead to the closing check; any
                                // other marker goes straight to the popup.
                                if (currentTime.matches("AM") || currentTime.matches("am")) {

                                    SimpleDateFormat dateFormat2 = new SimpleDateFormat("HHmmss", Locale.getDefault());
                                    String currentTime2 = dateFormat2.format(new Date());

                                    Log.e(TAG, "onResponse: time : " + time + "\n" + currentTime2);
                                    String[] parts = time.split(" ");
                                    // The fourth token of the closing time, whose three
                                    // colon-separated parts are joined into one HHmmss number.
                                    String timeStr = parts[3];
                                    String[] times = timeStr.split(":");
                                    int closing_h = Integer.parseInt(times[0] + times[1] + times[2]);
                                    // The game counts as closed only when now is past closing and
                                    // also below 63000; otherwise the popup opens.
                                    if (Integer.parseInt(currentTime2) > closing_h && Integer.parseInt (currentTime2)<63000) {
                                        startActivity(new Intent(Game_Activity.this, Home_Activity.class));
                                    } else {
                                        playgame();
                                    }
                                } else {
                                    playgame();
                                }
                            } else {

                                String st = time.split(" ")[3];
                                String[] ts = st.split(":");
                                int closing_h = Integer.parseInt(ts[0] + ts[1] + ts[2]);
                                String currentTime = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).format(new Date());
                                String currentTime2 = new SimpleDateFormat("HHmmss", Locale.ENGLISH).format(new Date());
                                int current_h = Integer.parseInt(currentTime2);
                                Log.e(TAG, "run: " + time + "\n" + currentTime + "\n" + currentTime2 + "\n" + closing_h + "\n" + ts);
                                // Closed when now equals the closing string or is later; st is
                                // used as a regex, and digits and colons match themselves.
                                if (currentTime.matches(st) || closing_h < current_h) {
                                    Log.i("TAG", "run: thread close");
                                    i = 1;
                                    startActivity(new Intent(Game_Activity.this, Home_Activity.class));
                                } else {
                                    playgame();
                                }
                            }
                        }
                        dialog.dismiss();
                    } else {
                        dialog.dismiss();
                        Toast.makeText(Game_Activity.this, "Result Not found", Toast.LENGTH_LONG).show();
                    }
                    dialog.dismiss();
                }

                @Override
                public void onFailure(Call<Check_Setting_Module> call, Throwable t) {
                    dialog.dismiss();
                    Toast.makeText(Game_Activity.this, t.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "" + e.toString(), Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        }
    }

    /**
     * Fetches the signed-in user's rate from p_current_rate.php, then, if the shown total is
     * non-zero, turns the current mode's bets into jsonArray and passes on to checkGameSetting.
     * Nothing is built when the reply is missing or not success, or when the total text is empty,
     * "₹0/-" or "0".
     */
    private void checkNewBhav() {
        dialog.show();
        try {
            NetworkInterface cr = APIClient.getClient(this, "p_current_rate.php").create(NetworkInterface.class);
            if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                cr.check_bhav(FirebaseAuth.getInstance().getCurrentUser().getUid()).enqueue(new Callback<Check_Bhav>() {
                    @Override
                    public void onResponse(Call<Check_Bhav> call, Response<Check_Bhav> response) {
                        Log.e(TAG, "onResponse: " + String.valueOf(response.body()));
                        if (response.body() != null && response.body().getRes().matches("success")) {

                            int game_bhav_value;
                            try {
                                // A rate that fails to parse falls back to 90.
                                game_bhav_value = Integer.parseInt(response.body().getData());
                            } catch (Exception e) {
                                e.printStackTrace();
                                game_bhav_value = 90;
                            }

                            // The check reads the total TextView rather than ttl, so it follows
                            // the text last shown.
                            if (!TextUtils.isEmpty(((TextView) findViewById(R.id.total)).getText().toString().trim()) && !((TextView) findViewById(R.id.total)).getText().toString().trim().matches("₹0/-") && !((TextView) findViewById(R.id.total)).getText().toString().trim().matches("0")) {
                                // The mode is picked by the checked button's label text, so
                                // "Jantri" and "Crossing" must match the layout's labels exactly.
                                int selectedId = parentgrp.getCheckedRadioButtonId();
                                // find the radiobutton by returned id
                                selectedRadioButton = findViewById(selectedId);
                                if (selectedRadioButton.getText().toString().equals("Jantri")) {
                                    jsonArray = new JSONArray();
                                    number = new ArrayList<>();
                                    game_name = new ArrayList<>();
                                    txt = new ArrayList<>();
                                    Log.e("asddas", String.valueOf(game_data.size()));
                                    // Flattens game_data into the three parallel lists in the
                                    // map's iteration order.
                                    for (playgame_data playData : game_data.values()) {
                                        System.out.println("HashMap: " + game_data);
                                        game_name.add(playData.getName());
                                        txt.add(playData.getAmount());
                                        number.add(playData.getNumber());
                                    }
                                    for (int i = 0; i < number.size(); i++) {
                                        Log.d("dfsaf", String.valueOf(number.size()));
                                        JSONObject obj = new JSONObject();
                                        try {
                                            int win_amount;
                                            String ah, bh;
                                            // A jantri bet wins amount × rate, so 10 at rate 90
                                            // gives 900; andr and any other name win amount × 9
                                            // and are marked through ah or bh.
                                            if (game_name.get(i).equals("jantri")) {
                                                Log.d("sadd", String.valueOf(i));
                                                win_amount = Integer.parseInt(txt.get(i)) * game_bhav_value;
                                                ah = "No";
                                                bh = "No";
                                            } else {
                                                if (game_name.get(i).equals("andr")) {
                                                    win_amount = Integer.parseInt(txt.get(i)) * 9;
                                                    ah = "Yes";
                                                    bh = "No";
                                                } else {
                                                    win_amount = Integer.parseInt(txt.get(i)) * 9;
                                                    ah = "No";
                                                    bh = "Yes";
                                                }
                                            }
                                            // Every bet carries today's date in yyyy-MM-dd form
                                            // from the device clock.
                                            Calendar c = Calendar.getInstance();
                                            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                                            String formattedDate = df.format(c.getTime());
                                            obj.put("datee", formattedDate);
                                            obj.put("game_id", g_id);
                                            obj.put("user_id", id);
                                            obj.put("user_name", name);
                                            obj.put("number", number.get(i));
                                            obj.put("amount", txt.get(i));
                                            obj.put("ah", ah);
                                            obj.put("bh", bh);
                                            obj.put("win_amount", "" + win_amount);
                                            obj.put("refer_id", referralCode);

                                            jsonArray.put(obj);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // jsonArray is already complete here, so clearing the lists
                                    // below does not change the request.
                                    checkGameSetting(g_id);
                                    Log.e("value", String.valueOf(jsonArray));
                                    // Clears number and the static data2 and game maps; game_data
                                    // is kept, so a later play includes its entries again.
                                    number.clear();
                                    data2.clear();
                                    game.clear();
                                } else {
                                    // Crossing rows come from cross_data and win price × rate,
                                    // with ah and bh both No.
                                    if (selectedRadioButton.getText().toString().equals("Crossing")) {
                                        jsonArray = new JSONArray();
                                        for (int i = 0; i < cross_data.size(); i++) {
                                            JSONObject obj = new JSONObject();
                                            try {
                                                int win_amount;
                                                String ah, bh;
                                                Log.d("sadd", String.valueOf(i));
                                                win_amount = Integer.parseInt(cross_data.get(i).getPrice()) * game_bhav_value;
                                                ah = "No";
                                                bh = "No";
                                                Calendar c = Calendar.getInstance();
                                                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                                                String formattedDate = df.format(c.getTime());
                                                obj.put("datee", formattedDate);
                                                obj.put("game_id", g_id);
                                                obj.put("user_id", id);
                                                obj.put("user_name", name);
                                                obj.put("number", cross_data.get(i).getNumber());
                                                obj.put("amount", cross_data.get(i).getPrice());
                                                obj.put("ah", ah);
                                                obj.put("bh", bh);
                                                obj.put("win_amount", "" + win_amount);
                                                obj.put("refer_id", referralCode);

                                                jsonArray.put(obj);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        checkGameSetting(g_id);
                                        Log.e("value", String.valueOf(jsonArray));
                                    } else {
                                        // Any label other than Jantri or Crossing lands here,
                                        // which covers the number-to-number mode with the same row
                                        // format.
                                        jsonArray = new JSONArray();
                                        for (int i = 0; i < cross_data.size(); i++) {
                                            JSONObject obj = new JSONObject();
                                            try {
                                                int win_amount;
                                                String ah, bh;
                                                Log.d("sadd", String.valueOf(i));
                                                win_amount = Integer.parseInt(cross_data.get(i).getPrice()) * game_bhav_value;
                                                ah = "No";
                                                bh = "No";
                                                Calendar c = Calendar.getInstance();
                                                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                                                String formattedDate = df.format(c.getTime());
                                                obj.put("datee", formattedDate);
                                                obj.put("game_id", g_id);
                                                obj.put("user_id", id);
                                                obj.put("user_name", name);
                                                obj.put("number", cross_data.get(i).getNumber());
                                                obj.put("amount", cross_data.get(i).getPrice());
                                                obj.put("ah", ah);
                                                obj.put("bh", bh);
                                                obj.put("win_amount", "" + win_amount);
                                                obj.put("refer_id", referralCode);

                                                jsonArray.put(obj);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        checkGameSetting(g_id);
                                        Log.d("value", String.valueOf(jsonArray));
                                    }
                                }
                            }
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onFailure(Call<Check_Bhav> call, Throwable t) {
                        dialog.dismiss();
                        Toast.makeText(Game_Activity.this, t.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
            } else {
                dialog.dismiss(); // signed out: no rate to ask for
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "" + e.toString(), Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        }
    }

    /**
     * Compares now with the closing time by the same rule as the non-"1" path of checkGameSetting:
     * at or past closing it sets i to 1 and opens Home_Activity, otherwise it shows the confirm
     * popup. It does nothing when time is null.
     */
    private void startEndTimeCheck() {
        if (time != null) {
            String st = time.split(" ")[3];
            String[] ts = st.split(":");
            int closing_h = Integer.parseInt(ts[0] + ts[1] + ts[2]);
            String currentTime = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).format(new Date());
            String currentTime2 = new SimpleDateFormat("HHmmss", Locale.ENGLISH).format(new Date());
            int current_h = Integer.parseInt(currentTime2);
            Log.e(TAG, "run: " + time + "\n" + currentTime + "\n" + currentTime2 + "\n" + closing_h + "\n" + ts);
            if (currentTime.matches(st) || closing_h < current_h) {
                Log.i("TAG", "run: thread close");
                i = 1;
                startActivity(new Intent(Game_Activity.this, Home_Activity.class));
            } else {
                playgame();
            }
        }
    }

    /**
     * Returns false, shows Game Closed and opens Home_Activity when now, as HHmmss, is at or after
     * closing; otherwise it returns true, including when a time fails to parse. time must be
     * non-null, since it is split before the try.
     */
    private boolean checkGameTime() {
        String st = time.split(" ")[3];
        SimpleDateFormat dateFormat2 = new SimpleDateFormat("HHmmss", Locale.US);
        String currentTime2 = dateFormat2.format(new Date());
        Log.e(TAG, "checkGameTime: " + time + "\n" + st + "\n" + currentTime2);
        try {
            // Removing the colons turns "18:00:00" into 180000 for the integer compare.
            String closingTime = st.replace(":", "");
            if (Integer.parseInt(currentTime2) >= Integer.parseInt(closingTime)) {
                Log.i("TAG", "run: thread close");
                Toast.makeText(this, "Game Closed", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(Game_Activity.this, Home_Activity.class));
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Builds the Jantri grid labels 01 to 100, padding 1 to 9 with a zero, and binds them to
     * game_recy through a jantri adapter.
     */
    void getnumber() {
        data = new ArrayList<>();
        data1 = new ArrayList<>();
        for (int a = 1; a <= 100; a++) {
            if (a < 10) {
                itemDatamodel = new ItemDatamodel(a, a);
                data1.add(itemDatamodel);
                data.add(new Model("0" + a));
            } else {
                itemDatamodel = new ItemDatamodel(a, a);
                data1.add(itemDatamodel);
                data.add(new Model("" + a));
            }
        }
        adapter = new Game_Adapter(data, this, this, "jantri");
        game_recy.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds ten labels, 1 to 9 and then 0 in the tenth cell, and binds the same list to both the
     * andr and bhr grids through adapters of those names.
     */
    void andrnumber() {
        data = new ArrayList<>();
        data1 = new ArrayList<>();
        for (int a = 1; a <= 10; a++) {
            if (a == 10) {
                itemDatamodel = new ItemDatamodel(a, 0);
                data1.add(itemDatamodel);
                data.add(new Model("0"));
            } else {
                data1.add(itemDatamodel);
                data.add(new Model("" + a));
            }
        }
        adapter = new Game_Adapter(data, this, this, "andr");
        andr_recy.setAdapter(adapter);
        // Both grids share one label list; the adapter field is left on the bhr one.
        adapter = new Game_Adapter(data, this, this, "bhr");
        bhr_recy.setAdapter(adapter);
    }

    /**
     * Builds and shows the confirm popup with the game title and the balance from getdata. Confirm
     * refuses when bal is below ttl; otherwise it posts jsonArray to register.php once and, on
     * success, opens My_Playgame for today and this game.
     */
    void playgame() {
        li = LayoutInflater.from(this);
        promptsView = li.inflate(R.layout.play_popup, null);
        ((TextView) promptsView.findViewById(R.id.game_name_title)).setText(gameName);
        TextView bala = promptsView.findViewById(R.id.view_bal);
        TextView cancel = promptsView.findViewById(R.id.cancel_button);
        TextView confirm = promptsView.findViewById(R.id.confirm_button);
        // bal is read when the popup is built, so it shows 0 if the wallet reply has not yet
        // arrived.
        bala.setText("Your Balance is : " + bal + "/-");

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("sadhjs", ttl + "," + bal);
                // A balance equal to the stake is allowed.
                if (bal < ttl) {
                    Toast.makeText(getApplicationContext(), "Insufficient Money", Toast.LENGTH_LONG).show();
                } else {
                    // After a successful play, check stays false, so later confirms in this
                    // activity only close the popup.
                    if (check) {
                        Log.e("TAG", "onClick: I am in ");
                        check = false;
                        dialog.show();
                        try {
                            NetworkInterface cr = APIClient.getClient(Game_Activity.this, "register.php").create(NetworkInterface.class);
                            // jsonArray has been built by checkNewBhav, since this popup is only
                            // reached through that chain.
                            cr.playgame(jsonArray.toString()).enqueue(new Callback<Add_wallet_Amount>() {
                                @Override
                                public void onResponse(Call<Add_wallet_Amount> call, Response<Add_wallet_Amount> response) {
                                    if (response.body() != null && response.body().getResult().equals("success")) {
                                        Calendar calendar = Calendar.getInstance();
                                        SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                                        String filter_date = df2.format(calendar.getTime());
                                        // Shows the play history filtered by today's date and this
                                        // game in place of the container's content.
                                        openFragment(new My_Playgame(filter_date, g_id));
                                        if (alertDialog.isShowing()) {
                                            alertDialog.dismiss();
                                        }
                                    } else {
                                        check = true; // not placed: confirm may send it again
                                        Toast.makeText(getApplicationContext(), response.body() != null ? response.body().getMsg() : response.message(), Toast.LENGTH_LONG).show();
                                    }
                                    dialog.dismiss();
                                }

                                @Override
                                public void onFailure(Call<Add_wallet_Amount> call, Throwable t) {
                                    // A network failure also reopens confirm for another try.
                                    check = true;
                                    Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_LONG).show();
                                    dialog.dismiss();
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            check = true;
                            Toast.makeText(getApplicationContext(), "" + e.toString(), Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                        }
                    }else {
                        alertDialog.dismiss();
                    }
                }
            }
        });

        promptsView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
            }
        });

        // The popup is not cancelable, so only cancel, close or a successful play closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DialogTheme);
        builder.setView(promptsView);
        alertDialog = builder.create();
        alertDialog.setCancelable(false);
        // Size and gravity are set on the dialog window before it is shown.
        alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        alertDialog.show();
    }

    /**
     * Each of these three replaces one Jantri part total from its string and recomputes both the
     * shown total and ttl as jn + andr + bhr; with jn 50, andr 20 and bhr 10 it shows 80. A
     * non-numeric string throws.
     */
    public void totalamount(String data) {
        jn = Integer.parseInt(data);
        total.setText("" + (jn + andr + bhr));
        ttl = jn + andr + bhr;
    }

    /**
     * Replaces the andr part and recomputes the sum the same way.
     */
    public void andrtotal(String data) {
        andr = Integer.parseInt(data);
        total.setText("" + (jn + andr + bhr));
        ttl = jn + andr + bhr;
    }

    /**
     * Replaces the bhr part and recomputes the sum the same way.
     */
    public void bhrtotal(String data) {
        bhr = Integer.parseInt(data);
        total.setText("" + (jn + andr + bhr));
        ttl = jn + andr + bhr;
    }

    /**
     * Loads the wallet balance for id from register.php into bal. A null wallet counts as 0, and a
     * failed or non-success reply leaves bal as it was.
     */
    void getdata() {
        dialog.show();
        try {
            NetworkInterface cr = APIClient.getClient(this, "register.php").create(NetworkInterface.class);
            cr.wallet_check(id).enqueue(new Callback<Wallet_balance>() {
                @Override
                public void onResponse(Call<Wallet_balance> call, Response<Wallet_balance> response) {
                    if (response.body() != null && response.body().getRes().equals("success")) {
                        int balance;
                        if (response.body().getWallet() == null) {
                            Log.e(TAG, "onResponse: wallet null");
                            balance = 0;
                        } else {
                            balance = Integer.parseInt(response.body().getWallet());
                        }
                        bal = balance;
                    }
                    dialog.dismiss();
                }

                @Override
                public void onFailure(Call<Wallet_balance> call, Throwable t) {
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

    /**
     * Replaces the container's content and adds the change to the back stack, so back returns to
     * the bet screen.
     */
    public void openFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.container, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Removes row i from cross_data and sets ttl to p × rows left, which treats every row as
     * having stake p; four rows at 10 minus one gives 30. The list is then rebound to the recycler
     * of the checked mode.
     */
    public void setCross_data(int i, int p) {
        cross_data.remove(i);

        ttl = 0;
        ttl = p * cross_data.size();

        total.setText(ttl + "");
        int selectedId = parentgrp.getCheckedRadioButtonId();
        // find the radiobutton by returned id
        selectedRadioButton = findViewById(selectedId);
        if (selectedRadioButton.getText().toString().equals("Crossing")) {
            cross_rcy.setAdapter(new Cross_Adapter(cross_data, Game_Activity.this, Game_Activity.this));
        } else {
            no_to_no_rcy.setAdapter(new Cross_Adapter(cross_data, Game_Activity.this, Game_Activity.this));
        }
    }

    /**
     * Marks i as 10 and finishes this screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        i = 10;
        finish();
    }

    /**
     * On every resume, SettingCheck from CheckTime decides whether to stay; false opens
     * Home_Activity without finishing this screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        CheckTime ct = new CheckTime(this);
        if (!ct.SettingCheck()) {
            startActivity(new Intent(this, Home_Activity.class));
        }
    }

    /**
     * Repeats the onResume check; a restart is followed by onResume, so both checks run in that
     * case.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        CheckTime ct = new CheckTime(this);
        if (!ct.SettingCheck()) {
            startActivity(new Intent(this, Home_Activity.class));
        }
    }
}
