/*
 * Robolectric tests of the screens that list a player's plays, a month's results, the wallet
 * statement and the referral commission, each reached from Home_Activity's drawer and backed by
 * the local game server. The helpers register a player, optionally fund the wallet, start
 * Home_Activity, and send plays through the playgame request in the same shape as the game screen.
 * Each test seeds data through the API first and then reads the rows that the RecyclerViews laid
 * out. rows turns a list into sorted "a|b|c" strings so that assertions do not depend on the
 * server's order. One test moves the default time zone and restores it in a finally block.
 */
package com.king.vipgameonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.king.vipgameonline.adapter.Game_Name_Adapter;
import com.king.vipgameonline.fragment.Commision_fragment;
import com.king.vipgameonline.fragment.My_Playgame;
import com.king.vipgameonline.fragment.Result_History;
import com.king.vipgameonline.model.Register_data;
import com.king.vipgameonline.network.APIClient;
import com.king.vipgameonline.network.NetworkInterface;

import java.net.ServerSocket;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 7: my plays, result history, wallet statement and commission, each opened from Home's drawer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp") // room for every row of the lists
public class HistoryTest extends ServerTest {
    /**
     * DAY is the date form that is sent to the server and passed to My_Playgame; SHOWN is the form
     * displayed in the date field.
     */
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    /**
     * Set by home(...) at the start of each test and read by the drawer and myPlays helpers.
     */
    private Register_data user;
    private Home_Activity home;

    /**
     * Makes three plays today, two of them on game 1. Picking the first game in the dialog
     * (Sunrise) and searching must list only those two. A day with no plays must give the "Result
     * Not Found" toast and an empty list.
     */
    @Test
    public void myPlaysListsTheChosenGamesPlaysOfTheChosenDay() throws Exception {
        home("1000");
        play(user, "1", "05", "20", "No", "No", "1800");
        play(user, "1", "3", "10", "Yes", "No", "90");
        play(user, "2", "07", "10", "No", "No", "900");
        drawer(R.id.my_play_game);
        TextView date = home.findViewById(R.id.date);
        assertEquals(LocalDate.now().format(SHOWN), date.getText().toString());

        home.findViewById(R.id.game_name).performClick();
        RecyclerView games = dialogWith(R.id.game_recy).findViewById(R.id.game_recy);
        // The game dialog fills its list asynchronously, so the test waits for all four games
        // before tapping the first.
        waitUntil(() -> games.getChildCount() == 4);
        games.getChildAt(0).performClick();
        assertEquals("Sunrise", text(home.getWindow().getDecorView(), R.id.game_name));
        home.findViewById(R.id.search).performClick();
        RecyclerView plays = home.findViewById(R.id.recy);
        waitUntil(() -> plays.getChildCount() == 2);
        // game | no | ah | bh | amount | win amount
        assertEquals("[Sunrise|-|3|-|10|90, Sunrise|05|-|-|20|1800]", rows(plays, R.id.game, R.id.no, R.id.ah,
                R.id.bh, R.id.amt, R.id.winamt).toString());

        date.performClick();
        DatePickerDialog picker = (DatePickerDialog) dialog(d -> d instanceof DatePickerDialog);
        LocalDate yesterday = LocalDate.now().minusDays(1);
        // DatePickerDialog counts months from zero, hence the minus one.
        picker.updateDate(yesterday.getYear(), yesterday.getMonthValue() - 1, yesterday.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(yesterday.format(SHOWN), date.getText().toString());
        home.findViewById(R.id.search).performClick();
        waitUntil(() -> "Result Not Found".equals(ShadowToast.getTextOfLatestToast()));
        idle();
        assertEquals(0, plays.getChildCount());
    }

    @Test
    public void myPlaysOpenedForADayAndGameListThose() throws Exception {
        home("1000");
        LocalDate yesterday = LocalDate.now().minusDays(1);
        play(user, yesterday, "1", "05", "20", "No", "No", "1800");
        play(user, yesterday, "2", "07", "10", "No", "No", "900");
        play(user, LocalDate.now(), "1", "42", "10", "No", "No", "900");
        // A My_Playgame built with a day and a game id opens already filtered. Only yesterday's
        // game-1 play is listed, not today's play or game 2's, and the date field shows that day.
        assertEquals("[Sunrise|05]", myPlays(new My_Playgame(yesterday.format(DAY), "1")));
        assertEquals(yesterday.format(SHOWN), text(home, R.id.date));
    }

    @Test
    public void afterMidnightMyPlaysOfAGameRunningPastMidnightShowThePreviousDay() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // Minutes since UTC midnight, used to pick an offset that makes local time 00:30. At 14:00
        // UTC this is 840, and floorMod(30 - 840 + 720, 1440) - 720 = 630, which gives GMT+10:30,
        // and 14:00 plus 10:30 is 00:30. Keeping the result in -720..719 keeps the offset within
        // twelve hours either way.
        long utc = System.currentTimeMillis() / 60000 % 1440; // local time 00:30: Sunrise runs 23:30 to 02:30
        long offset = Math.floorMod(30 - utc + 720, 1440) - 720;
        // Builds an id such as "GMT+10:30" or "GMT-05:30" from the sign, the hours and the minutes
        // of the offset.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.US, "GMT%s%02d:%02d",
                offset < 0 ? "-" : "+", Math.abs(offset) / 60, Math.abs(offset) % 60)));
        try {
            home("1000");
            play(user, LocalDate.now().minusDays(1), "1", "05", "20", "No", "No", "1800");
            play(user, LocalDate.now(), "1", "42", "10", "No", "No", "900");
            // At 00:30, while Sunrise runs from the evening before, a screen opened for today's
            // date lists the previous day's play and not the one stored under today.
            assertEquals("[Sunrise|05]", myPlays(new My_Playgame(LocalDate.now().format(DAY), "1"))); // as after a play
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void gameNamesListedForResultHistoryIgnoreATap() throws Exception {
        home(null);
        RecyclerView names = new RecyclerView(home);
        names.setLayoutManager(new LinearLayoutManager(home));
        // The list is measured and laid out by hand because the RecyclerView is never attached to
        // a window, and it has no children until then. Handing Result_History to the adapter sets
        // up the tap that must be ignored: the test passes if the click throws nothing.
        names.setAdapter(new Game_Name_Adapter(api().game("1").execute().body().getData(), home, new Result_History()));
        names.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        names.layout(0, 0, 400, names.getMeasuredHeight());
        names.getChildAt(0).performClick();
    }

    @Test
    public void resultHistoryGroupsTheChosenMonthsResultsByDate() throws Exception {
        home(null);
        drawer(R.id.result_history);
        RecyclerView dates = home.findViewById(R.id.result_history_recy);
        // The screen first loads the current month. Keeping that adapter lets the wait below
        // detect the reload after another month is picked.
        waitUntil(() -> dates.getAdapter() != null); // the current month
        RecyclerView.Adapter<?> first = dates.getAdapter();

        // Yesterday's month, so that at least one seeded day falls in it even when today is the
        // 1st.
        LocalDate month = LocalDate.now().minusDays(1);
        ((EditText) home.findViewById(R.id.year)).setText(String.valueOf(month.getYear()));
        home.findViewById(R.id.month).performClick();
        RecyclerView months = dialogWith(R.id.game_recy).findViewById(R.id.game_recy);
        idle();
        // The month list is ordered January first, so a month's row is its month value minus one.
        months.getChildAt(month.getMonthValue() - 1).performClick();
        assertEquals(month.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH), text(home.getWindow().getDecorView(), R.id.month));
        waitUntil(() -> dates.getAdapter() != first);
        idle();

        // seed: Sunrise, Midday and Evening results on each of the three days before today
        String[][] seed = {{"12", "58", "07"}, {"91", "33", "64"}, {"45", "20", "86"}};
        List<String> expected = new ArrayList<>();
        // The seed rows cover three, two and one days ago; only the days in the chosen month are
        // expected. On the 2nd of a month, only yesterday's row, seed[2] = 45 20 86, remains.
        for (int d = 3; d >= 1; d--) {
            LocalDate day = LocalDate.now().minusDays(d);
            if (day.getMonth() == month.getMonth()) expected.add(day.format(DAY) + " " + String.join(" ", seed[3 - d]));
        }
        List<String> shown = new ArrayList<>();
        // Each date row nests its own RecyclerView of results, read in child order, so unlike
        // rows() this comparison also checks order.
        for (int i = 0; i < dates.getChildCount(); i++) {
            View row = dates.getChildAt(i);
            RecyclerView results = row.findViewById(R.id.game_name_recy);
            StringBuilder s = new StringBuilder(text(row, R.id.date));
            for (int j = 0; j < results.getChildCount(); j++) s.append(' ').append(text(results.getChildAt(j), R.id.result));
            shown.add(s.toString());
        }
        assertEquals(expected, shown);
    }

    @Test
    public void walletStatementSignsDebitsRedAndCreditsGreen() throws Exception {
        home("1000");
        // The recharge, the play and the withdrawal give three statement rows, expected newest
        // first. Debits must be red and credits the listed green; any other colour prints "other"
        // so that a failure is readable.
        play(user, "1", "05", "30", "No", "No", "2700");
        api().withdrawal("", user.getP_id(), "", "", "", "100", "", "", "").execute();
        drawer(R.id.add_withdraw);
        // The drawer item starts Wallet_History_Activity, and building it from that same intent
        // keeps any extras that Home put in it.
        Activity statement = Robolectric.buildActivity(Wallet_History_Activity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView rows = statement.findViewById(R.id.statement_recy);
        waitUntil(() -> rows.getChildCount() == 3);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView amount = rows.getChildAt(i).findViewById(R.id.amount);
            int colour = amount.getCurrentTextColor();
            shown.add(text(rows.getChildAt(i), R.id.desc) + " " + amount.getText() + " "
                    + (colour == Color.RED ? "red" : colour == Color.parseColor("#4c8252") ? "green" : "other"));
        }
        assertEquals("[Withdrawal -100 red, Play Game -30 red, Recharge +1000 green]", shown.toString());
    }

    @Test
    public void commissionListsWhatReferredPlayersPlayedAndEarned() throws Exception {
        home(null);
        // The friend registers with the user's referral code. A play of 200 at the seeded 5% then
        // earns the user a commission of 10.
        Register_data friend = api().register("Friend", "9000000002", "friend-uid", user.getCode(), "1")
                .execute().body().getData().get(0);
        api().add_Wallet("", friend.getP_id(), "", "", "500", "", "").execute();
        play(friend, "1", "05", "200", "No", "No", "18000");
        drawer(R.id.commision);
        RecyclerView rows = home.findViewById(R.id.commision_recy);
        waitUntil(() -> rows.getChildCount() == 1);
        // name | amount played | commission (seed: 5%)
        assertEquals("[Friend|200|10]", rows(rows, R.id.reffer_1, R.id.ref_amnt, R.id.com_amnt).toString());
    }

    @Test
    public void commissionLeftBeforeItsAnswerLeavesNoDialogAndIgnoresTheAnswer() throws Exception {
        home(null);
        // Binding port 0 and then closing the socket leaves a port with no listener, so requests
        // fail with a refused connection instead of timing out.
        try (ServerSocket closed = new ServerSocket(0)) { // no server there: the request fails at once
            System.setProperty("vipgame.server", "http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
        FragmentManager fragments = home.getSupportFragmentManager();
        Commision_fragment commission = new Commision_fragment();
        // commitNow adds and then removes the fragment synchronously, so the removal happens
        // before the failed answer can be handled. The loading dialog it opened must already be
        // dismissed.
        fragments.beginTransaction().replace(R.id.container, commission).commitNow();
        fragments.beginTransaction().remove(commission).commitNow(); // gone before its answer is handled
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        answersArrive();
    }

    // ---------------------------------------------------------------- helpers

    /** A registered player with the given balance on Home_Activity. */
    private void home(String balance) throws Exception {
        user = registeredUser(Robolectric.buildActivity(Activity.class).setup().get(), "9000000001", "Player");
        // A null balance skips the wallet top-up; the tests that don't play use this.
        if (balance != null) api().add_Wallet("", user.getP_id(), "", "", balance, "", "").execute();
        home = Robolectric.buildActivity(Home_Activity.class).setup().get();
        // Clearing the queue means that later calls to getNextStartedActivity return what the
        // test's own click started.
        shadowOf(home).clearNextStartedActivities(); // the notification permission request
    }

    /** The game and number of the plays that My_Playgame, opened on Home, lists. */
    private String myPlays(My_Playgame fragment) {
        // openFragment shows the given instance, and idle lets its request start before the list
        // is polled.
        home.openFragment(fragment);
        idle();
        RecyclerView plays = home.findViewById(R.id.recy);
        waitUntil(() -> plays.getChildCount() > 0);
        return rows(plays, R.id.game, R.id.no).toString();
    }

    private void drawer(int item) {
        ((NavigationView) home.findViewById(R.id.nv)).getHeaderView(0).findViewById(item).performClick();
        idle();
    }

    /** A play of today, sent as Game_Activity sends it. */
    private static void play(Register_data u, String game, String number, String amount, String ah, String bh,
                             String win) throws Exception {
        play(u, LocalDate.now(), game, number, amount, ah, bh, win);
    }

    private static void play(Register_data u, LocalDate day, String game, String number, String amount, String ah,
                             String bh, String win) throws Exception {
        // A one-row JSON array with the fields that playgame reads. user_name and refer_id are
        // sent empty, and the date uses the server's yyyy-MM-dd form.
        String row = String.format("[{\"datee\":\"%s\",\"game_id\":\"%s\",\"user_id\":\"%s\",\"user_name\":\"\","
                        + "\"number\":\"%s\",\"amount\":\"%s\",\"ah\":\"%s\",\"bh\":\"%s\",\"win_amount\":\"%s\",\"refer_id\":\"\"}]",
                day.format(DAY), game, u.getP_id(), number, amount, ah, bh, win);
        // Fails at once if the server rejects the play, instead of failing later on a missing row.
        assertEquals("success", api().playgame(row).execute().body().getResult());
    }

    private static List<String> rows(RecyclerView list, int... ids) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> cells = new ArrayList<>();
            for (int id : ids) cells.add(text(list.getChildAt(i), id));
            rows.add(String.join("|", cells));
        }
        // Sorting makes the result independent of list order. "Sunrise|-|3|..." comes before
        // "Sunrise|05|..." because '-' sorts below '0'.
        Collections.sort(rows);
        return rows;
    }

}
