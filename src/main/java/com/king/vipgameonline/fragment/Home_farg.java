/*
 * Builds the home screen: the latest result, a list of past results, the wallet balance, notice
 * and marquee text, a background image loaded with Glide from a raw resource, and an optional
 * video. onCreateView reads the user id and name data from the "id" prefs and binds the views. It
 * then calls latest_res and getdata at once, calls latest_res again after four seconds, and calls
 * adapter for the results list. Each request writes its reply into the views from its own
 * callback. Notice, marquee text and the video link come from static fields on Home_Activity, and
 * the balance text is pushed back through Home_Activity.updateWalletListener.
 */
package com.king.vipgameonline.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.king.vipgameonline.Home_Activity;
import com.king.vipgameonline.R;
import com.king.vipgameonline.adapter.Adapter;
import com.king.vipgameonline.model.Home_result_model;
import com.king.vipgameonline.model.Home_result_res;
import com.king.vipgameonline.model.Latest_result;
import com.king.vipgameonline.model.Wallet_balance;
import com.king.vipgameonline.network.APIClient;
import com.king.vipgameonline.network.NetworkInterface;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Home_farg extends Fragment {

    RecyclerView mPager;
    TextView g_name, res,name,homepage,MarqueeText,MarqueeText1;
    Button history;
    TextView time;
    TextView wallet_bal;
    SharedPreferences sharedPreferences,sharedPreferences_switch;
    String id,switch1;
    String _uname;
    List<Home_result_model> data;
    ProgressDialog dialog;
    Adapter adapterResultHistory;

    LinearLayoutManager loopingLayoutManager;
    /**
     * Delay in milliseconds between auto-scroll steps.
     */
    final int speedScroll = 1500;
    final Handler handler = new Handler();
    /**
     * Bounces count between the first and last adapter position: it scrolls loopingLayoutManager
     * to count, steps up or down, then reposts itself after speedScroll ms. With three items the
     * positions go 0, 1, 2, 1, 0, 1 and so on, since flag turns at 2 and again at 0. If mPager has
     * no adapter, or count falls outside the item count, the run ends without reposting.
     */
    final Runnable runnable = new Runnable() {
        int count = 0;
        boolean flag = true;
        @Override
        public void run() {
            if(mPager.getAdapter()!=null)
            if(count < mPager.getAdapter().getItemCount()){

                if (count == mPager.getAdapter().getItemCount()-1) {
                    flag = false;
                }
                else if (count == 0) {
                    flag = true;
                }

                // A failed scroll is only logged; the stepping and reposting still go on.
                try {
                    loopingLayoutManager.scrollToPosition(count);
                } catch(Exception e) {
                    e.printStackTrace();
                }

                if (flag) count++;
                else count--;

                handler.postDelayed(this, speedScroll);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_home_farg, container, false);

        if(getActivity() != null){
            sharedPreferences=getActivity().getSharedPreferences("id",Context.MODE_PRIVATE);
            id=sharedPreferences.getString("id","");

            sharedPreferences_switch=getActivity().getSharedPreferences("switch",Context.MODE_PRIVATE);
            switch1=sharedPreferences_switch.getString("switch","false");
        }

        /* animation setup */
        ImageView myImageViewUsingGlide = view.findViewById(R.id.back_animation);
        // Glide needs a context; without one the background view is left empty.
        if(getContext()!=null)
            Glide.with(getContext())
                    .load(R.raw.myyy)
                    .into(myImageViewUsingGlide);

        // Header text is the stored name, a line break, then the refer code, so name "A" and code
        // "X1" show "A" above "Refer Code: X1"; this reads sharedPreferences, so it needs an
        // attached activity.
        _uname = sharedPreferences.getString("name", "")
                +"\nRefer Code: "
                +sharedPreferences.getString("sharecode", "");
        mPager = view.findViewById(R.id.pager);
        g_name = view.findViewById(R.id.g_name);
        res = view.findViewById(R.id.res);
        time = view.findViewById(R.id.time);
        name = view.findViewById(R.id.name);
        homepage=view.findViewById(R.id.homepage);
        MarqueeText=view.findViewById(R.id.MarqueeText);
        name.setText(_uname);
        wallet_bal = view.findViewById(R.id.wallet_bal);
        history = view.findViewById(R.id.history);
        dialog=new ProgressDialog(getActivity());
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        history.setOnClickListener(v ->  openFragment(new Result_History()));

        // The latest result is fetched now and once more after 4000 ms, while the wallet balance
        // is fetched once.
        latest_res();
        getdata();

        (new Handler()).postDelayed(() -> {
            Log.d("sdaasd","sadashd");
            latest_res();
        }, 4000);

        try {
            loopingLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            mPager.setLayoutManager(new LinearLayoutManager(getContext()));
        }catch (Exception e){e.printStackTrace();}
        adapter();


        /* youtube support*/
        YouTubePlayerView youTubePlayerView = view.findViewById(R.id.youtube);
        // Runs once the player is ready; with no messageModule nothing happens and the view stays
        // visible, while a blank link hides the view.
        youTubePlayerView.getYouTubePlayerWhenReady(youTubePlayer -> {
            if (Home_Activity.messageModule!=null){
                String videoLink = Home_Activity.messageModule.getUrl();
                if(videoLink==null || videoLink.trim().isEmpty()){
                    youTubePlayerView.setVisibility(View.GONE);
                }else{
                    // A link containing "v=" gives the text after it, so "watch?v=abc123" gives
                    // "abc123"; otherwise the last "/" segment is used, so ".../abc123" also gives
                    // "abc123".
                    String[] strings = videoLink.split("v=");
                    if(strings.length>1){
                        String videoId = strings[1];
                        youTubePlayer.loadVideo(videoId, 0);
                    }else {
                        strings = videoLink.split("/");
                        String videoId = strings[strings.length-1];
                        youTubePlayer.loadVideo(videoId, 0);
                    }
                    // Pausing right after loadVideo leaves the video loaded at 0 seconds without
                    // playing.
                    youTubePlayer.pause();
                }
            }
        });

        return view;
    }

    /**
     * Requests latest_result.php and, on a success status, shows the game name, result and result
     * time. The notice and marquee texts are set from Home_Activity's static strings on every
     * response, whatever its status, and are left unchanged on failure.
     */
    void latest_res() {
        try {
            APIClient.getClient(getActivity(), "latest_result.php").create(NetworkInterface.class).latest_result().enqueue(new Callback<Latest_result>() {
                @Override
                public void onResponse(Call<Latest_result> call, Response<Latest_result> response) {
                    if (response.body() != null) {
                        if (response.body().getStatus().equals("success")) {

                            g_name.setText(response.body().getGame());
                            res.setText(response.body().getResult());
                            time.setText(response.body().getResultTime());
                        }
                    }
                    if (Home_Activity.notice!=null)
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            // From API 24 (N) the flagged form of Html.fromHtml is used; older
                            // versions use the one-argument form.
                            homepage.setText(Html.fromHtml(Home_Activity.notice, Html.FROM_HTML_MODE_COMPACT | Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING));
                        } else {
                            homepage.setText(Html.fromHtml(Home_Activity.notice));
                        }
                    // A marquee TextView only scrolls while selected, so selection is set here
                    // along with the text.
                    MarqueeText.setSelected(true);
                    if (Home_Activity.homepage!=null)
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            MarqueeText.setText(Html.fromHtml(Home_Activity.homepage, Html.FROM_HTML_MODE_COMPACT | Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING));
                        } else {
                            MarqueeText.setText(Html.fromHtml(Home_Activity.homepage));
                        }
                }

                @Override
                public void onFailure(Call<Latest_result> call, Throwable t) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "" + e.toString(), Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        }
    }

    /**
     * Starts with an empty data list and fetches home_result.php. On success, with an activity
     * still attached, the reply's list goes to a new Adapter set on mPager. Any other reply leaves
     * whatever adapter mPager already had.
     */
    void adapter() {
        data = new ArrayList<>();
        try {
            APIClient.getClient(getActivity(), "home_result.php").create(NetworkInterface.class).Home_result().enqueue(new Callback<Home_result_res>() {

                @Override
                public void onResponse(Call<Home_result_res> call, Response<Home_result_res> response) {
                    if (response.body() != null) {
                        if (response.body().getResponse().equals("success")) {
                            if(getActivity() == null){
                                Log.e("Home_farg", "onResponse: Activity null " );
                            }
                            else{
                                Log.e("Home_farg", "onResponse: "+response.body().getData().size() );
                                adapterResultHistory = new Adapter(response.body().getData(), getActivity());
                                mPager.setAdapter(adapterResultHistory);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<Home_result_res> call, Throwable t) {
                    // Wrapped because the reply may arrive after the fragment has left its
                    // activity, when the toast has no context.
                    try {
                        Toast.makeText(getActivity(), ""+t.getMessage(), Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "" + e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the wallet for the stored id from register.php and shows it as "Rs." followed by a
     * whole number. The same text is passed to Home_Activity.updateWalletListener.
     */
    void getdata() {
        Log.e("Home_farg", "getdata: "+id );
        try {
            APIClient.getClient(getActivity(), "register.php").create(NetworkInterface.class).wallet_check(id).enqueue(new Callback<Wallet_balance>() {

                @Override
                public void onResponse(Call<Wallet_balance> call, Response<Wallet_balance> response) {
                    if (response.body() != null) {
                        if (response.body().getRes().equals("success")) {
                            // balance stays 0 when the wallet is null or not a whole number. "250" shows
                            // "Rs.250", but "250.50" fails to parse and shows "Rs.0".
                            int balance=0;
                            Log.e("Home_farg", "onResponse: "+response.body().toString() );
                            if(response.body().getWallet() == null){
                                Log.e("Home_farg", "onResponse: response null" );
                            }
                            else{
                                try {
                                    balance = Integer.parseInt(response.body().getWallet());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            wallet_bal.setText("Rs."+balance);

                            Home_Activity.updateWalletListener.updateWallet("Rs."+balance);
                        }
                    }
                }

                @Override
                public void onFailure(Call<Wallet_balance> call, Throwable t) {
                    try {
                        Toast.makeText(getActivity(), ""+t.getMessage(), Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "" + e.toString(), Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        }
    }

    /**
     * Replaces R.id.container with fragment and adds it to the back stack, so Back from
     * Result_History returns home; with no activity it does nothing.
     */
    public void openFragment(Fragment fragment){

        if(getActivity() != null){
            FragmentTransaction transaction=getActivity().getSupportFragmentManager().beginTransaction();;
            transaction.replace(R.id.container,fragment);
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Back out of home closes the activity; a configuration change (rotation) only recreates it.
        if(getActivity() != null && !getActivity().isChangingConfigurations())
            getActivity().finish();
    }
}
