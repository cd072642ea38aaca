/*
 * Drives the app's game list and Game_Activity under Robolectric against the test game server,
 * checking labels, totals, confirmation, wallet debits and the plays listed for today. Each test
 * registers a player, may fund the wallet, and opens Home_Activity. It then switches the bottom
 * bar to the game list, clicks a row and types amounts into the jantri, andr, bhr, crossing, jodi
 * or no-to-no inputs. The helpers at the bottom chain in that order (home, gameList, openGame,
 * startGame), and the row readers turn RecyclerView children into strings for comparison. Tests
 * that move the clock or the locale, or clear Home_Activity.messageModule, rely on the two @After
 * methods to restore the defaults and shut Home down.
 */
package com.king.vipgameonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.king.vipgameonline.model.MessageModule;
import com.king.vipgameonline.model.Register_data;
import com.king.vipgameonline.model.playgame_data;
import com.king.vipgameonline.network.APIClient;
import com.king.vipgameonline.network.NetworkInterface;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Issue 6: the game list, placing plays in Game_Activity, the confirmation and the device-time check. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp") // room for every row of the lists
public class PlayGameTest extends ServerTest {
    /**
     * Captured when JUnit builds the instance for each test, so restoreDefaults can put back the
     * zone that localTime replaces.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private Register_data user;
    /**
     * Stays null until home() runs; closeHome drives Home through pause, stop and destroy only
     * when it was opened.
     */
    private ActivityController<Home_Activity> homeController;
    private Home_Activity home;

    private final Locale locale = Locale.getDefault();
    /**
     * messageModule is static, so nulling it (in home() or in the settings case) would leak into
     * later tests unless this saved value is put back.
     */
    private final MessageModule settings = Home_Activity.messageModule;

    @After
    public void restoreDefaults() {
        TimeZone.setDefault(zone);
        Locale.setDefault(locale);
        Home_Activity.messageModule = settings;
    }

    @After
    public void closeHome() {
        if (homeController != null) homeController.pause().stop().destroy(); // the game list's timer stops with it
    }

    @Test
    public void gameListLabelsEachGameAndOpensAPlayableOne() throws Exception {
        // A null balance leaves the wallet unfunded; only the list labels and the navigation are
        // checked here.
        RecyclerView list = gameList(null);
        // seed: Sunrise and Midday are open now, Evening closed two hours ago, Night has status 0
        assertEquals("[Play Game, Play Game, Time out, Close]", slots(list).toString());
        // A Time out row ignores the click: no activity is queued, so getNextStartedActivity
        // returns null.
        list.getChildAt(2).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        list.getChildAt(0).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(Game_Activity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("id"));
        assertEquals("Sunrise", intent.getStringExtra("game_name"));
        // The row's time text reads "open - close"; the part after " - " is the closing time as
        // shown.
        String close = text(list.getChildAt(0), R.id.time).split(" - ")[1];
        // Parsing with "hh:mmaa" gives a Date on the epoch day in the default zone, and the
        // Closing_Time extra must equal that Date's toString exactly.
        assertEquals(String.valueOf(new SimpleDateFormat("hh:mmaa", Locale.getDefault()).parse(close)),
                intent.getStringExtra("Closing_Time"));
    }

    @Test
    public void jantriCrossingAndNoToNoAddUpTheTotal() throws Exception {
        // Automatic time on (1), so the game is not closed at start.
        Game_Activity game = openGame(null, 1).get();
        // Positions 4 of the jantri grid, 2 of andr and 9 of bhr carry the numbers 05, 3 and 0, as
        // the sorted list below shows; the total is 20 + 10 + 15 = 45.
        type(game, R.id.game_recy, 4, "20");
        type(game, R.id.andr_recy, 2, "10");
        type(game, R.id.bhr_recy, 9, "15");
        assertEquals("45", text(game, R.id.total));
        List<String> plays = new ArrayList<>();
        // game_data is a static map whose iteration order is not relied on, so each play is
        // flattened to "name number amount" and sorted before comparing.
        for (playgame_data p : Game_Activity.game_data.values()) plays.add(p.getName() + " " + p.getNumber() + " " + p.getAmount());
        Collections.sort(plays);
        assertEquals("[andr 3 10, bhr 0 15, jantri 05 20]", plays.toString());

        game.findViewById(R.id.crossing).performClick();
        // Crossing pairs each digit of the first field with each digit of the second: 1 and 2
        // against 3 and 4 gives 13, 14, 23 and 24, four rows of 10, so the total becomes 40 and no
        // longer counts the 45 typed in the grids.
        add(game, R.id.add_btn, R.id.first, "12", R.id.sec, "34", R.id.amnt, "10");
        assertEquals("[13 10, 14 10, 23 10, 24 10]", rows(game, R.id.cross_rcy).toString());
        assertEquals("40", text(game, R.id.total));
        ((RecyclerView) game.findViewById(R.id.cross_rcy)).getChildAt(0).findViewById(R.id.delete).performClick();
        // idle lets the list lay out again after the delete, so the removed row is no longer read;
        // 40 minus one row of 10 leaves 30.
        idle();
        assertEquals("[14 10, 23 10, 24 10]", rows(game, R.id.cross_rcy).toString());
        assertEquals("30", text(game, R.id.total));

        game.findViewById(R.id.no_to_no).performClick();
        // No-to-no makes every number from the first field to the second, zero-padded: 5 to 9
        // gives 05 through 09, five rows of 10, total 50, with the crossing rows no longer
        // counted.
        add(game, R.id.no_add_btn, R.id.no_fst, "5", R.id.no_sec, "9", R.id.no_amt, "10");
        assertEquals("[05 10, 06 10, 07 10, 08 10, 09 10]", rows(game, R.id.no_to_no_rcy).toString());
        assertEquals("50", text(game, R.id.total));
    }

    @Test
    public void confirmingPlaysDebitsTheWalletAndListsThemForToday() throws Exception {
        // The wallet starts at 1000, and after the 45 in plays is confirmed the server must hold
        // 1000 - 45 = 955.
        ActivityController<Game_Activity> controller = openGame("1000", 1);
        Game_Activity game = controller.get();
        type(game, R.id.game_recy, 4, "20");
        type(game, R.id.andr_recy, 2, "10");
        type(game, R.id.bhr_recy, 9, "15");
        controller.pause().stop().restart().start().resume(); // leaving the screen and coming back
        // The amounts typed before the lifecycle round trip must still be in place: Play opens
        // alertDialog with the fetched balance, and confirm places all three plays.
        game.findViewById(R.id.play).performClick();
        waitUntil(() -> game.alertDialog != null && game.alertDialog.isShowing());
        assertEquals("Your Balance is : 1000/-", text(game.alertDialog.getWindow().getDecorView(), R.id.view_bal));
        game.alertDialog.findViewById(R.id.confirm_button).performClick();
        waitUntil(() -> game.findViewById(R.id.recy) != null
                && ((RecyclerView) game.findViewById(R.id.recy)).getChildCount() == 3);
        // game | no | ah | bh | amount | win amount (rate 90, andar and bahar 9)
        assertEquals("[Sunrise|-|-|0|15|135, Sunrise|-|3|-|10|90, Sunrise|05|-|-|20|1800]", plays(game).toString());
        assertEquals("955", api().wallet_check(user.getP_id()).execute().body().getWallet());
    }

    @Test
    public void withAutomaticTimeOffTheGameSendsThePlayerHome() throws Exception {
        // autoTime 0 stores AUTO_TIME as off before the activity is created, so its startup check
        // sees it, toasts and starts Home_Activity.
        Game_Activity game = openGame(null, 0).get();
        assertEquals("To play Game, Please Set your phone Time Zone to Automatic.", ShadowToast.getTextOfLatestToast());
        assertEquals(Home_Activity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void amountLimitsJodiPairsAndTooLowABalance() throws Exception {
        Game_Activity game = openGame(null, 1).get();
        game.findViewById(R.id.crossing).performClick();
        EditText amount = game.findViewById(R.id.amnt);
        // 6000 is above the maximum, so the field is cleared as it is typed and the limits are
        // toasted.
        amount.setText("6000");
        assertEquals("", amount.getText().toString());
        assertEquals("Minimum = 10\nMaximum = 5000", ShadowToast.getTextOfLatestToast());
        amount.requestFocus();
        // 5 is below the minimum of 10; after Add the field is empty and the toast reads Add
        // Money.
        amount.setText("5");
        game.findViewById(R.id.add_btn).performClick();
        assertEquals("", amount.getText().toString());
        assertEquals("Add Money", ShadowToast.getTextOfLatestToast());

        game.findViewById(R.id.jodi).performClick();
        // Jodi takes each field as a pair: 11 and 12 become two rows.
        add(game, R.id.add_btn, R.id.first, "11", R.id.sec, "12", R.id.amnt, "10");
        assertEquals("[11 10, 12 10]", rows(game, R.id.cross_rcy).toString());
        // A second add of 3 and 4 leaves the single pair 34 in place of the earlier rows, so the
        // total drops to 10.
        add(game, R.id.add_btn, R.id.first, "3", R.id.sec, "4", R.id.amnt, "10");
        assertEquals("[34 10]", rows(game, R.id.cross_rcy).toString());
        assertEquals("10", text(game, R.id.total));

        // With nothing funded the dialog shows 0, and confirming 10 is refused at once: the toast
        // is read without waiting.
        game.findViewById(R.id.play).performClick();
        waitUntil(() -> game.alertDialog != null && game.alertDialog.isShowing());
        assertEquals("Your Balance is : 0/-", text(game.alertDialog.getWindow().getDecorView(), R.id.view_bal));
        game.alertDialog.findViewById(R.id.confirm_button).performClick();
        assertEquals("Insufficient Money", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aGameRunningPastMidnightIsPlayableUntilItsCloseOnly() throws Exception {
        localTime(22, 15); // Sunrise 21:15 to 00:15, Midday 21:45 to 02:15
        RecyclerView list = gameList(null);
        assertEquals("[Play Game, Play Game, Time out, Close]", slots(list).toString());
        list.getChildAt(0).performClick();
        // The game is opened at 22:15 while Sunrise is still open, and an amount is typed into it.
        Game_Activity game = startGame(shadowOf(home).getNextStartedActivity(), 1).get();
        type(game, R.id.game_recy, 4, "20");

        localTime(0, 30); // the list rebinds against the clock: Sunrise closed, Midday still open
        // Rebinding relabels each row against the moved clock; idle lets the layout finish before
        // the slots are read.
        list.getAdapter().notifyDataSetChanged();
        idle();
        assertEquals("[Time out, Play Game, Time out, Close]", slots(list).toString());
        // Play after Sunrise's close sends the player back to Home without opening the
        // confirmation, so alertDialog stays null.
        game.findViewById(R.id.play).performClick();
        waitUntil(() -> shadowOf(game).peekNextStartedActivity() != null);
        assertEquals(Home_Activity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        assertNull(game.alertDialog);
    }

    @Test
    public void gameTimesThatDoNotParseShowCloseAndTheListRefreshesNextMinuteAtTwelve() throws Exception {
        Locale.setDefault(Locale.KOREA); // its AM/PM markers are not the server's AM/PM
        localTime(12, 30);
        // Under this locale the server's times fail to parse, and each row falls back to Close.
        assertEquals("[Close, Close, Close, Close]", slots(gameList(null)).toString());
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("PlayGame");
        // The newest PlayGame log line holds the millisecond time of the first scheduled list
        // refresh; it must lie at most 60000 ms, one minute, ahead of now.
        String first = logs.get(logs.size() - 1).msg.replace("onCreateView: time: ", ""); // the first refresh
        assertTrue(first, Long.parseLong(first) - System.currentTimeMillis() <= 60000);
    }

    @Test
    public void aRejectedPlayCanBeConfirmedAgainOnceTheBalanceIsBack() throws Exception {
        // Funded with exactly 100, then drained to 0 before Play, so the 20 confirmed below is
        // rejected and the wallet stays at 0.
        ActivityController<Game_Activity> controller = openGame("100", 1);
        Game_Activity game = controller.get();
        type(game, R.id.game_recy, 4, "20");
        api().withdrawal("", user.getP_id(), "", "", "", "100", "", "", "").execute(); // spent elsewhere meanwhile
        game.findViewById(R.id.play).performClick();
        waitUntil(() -> game.alertDialog != null && game.alertDialog.isShowing());
        game.alertDialog.findViewById(R.id.confirm_button).performClick();
        // dialog hiding marks the end of the confirm request.
        waitUntil(() -> !game.dialog.isShowing());
        assertEquals("0", api().wallet_check(user.getP_id()).execute().body().getWallet());

        api().add_Wallet("", user.getP_id(), "", "", "100", "", "").execute();
        // After the refund the same alertDialog object is used again; its confirm button is
        // pressed without another Play.
        game.alertDialog.findViewById(R.id.confirm_button).performClick();
        for (int round = 0; round < 2; round++) { // the list of the game's plays, then again after a rotation
            Game_Activity shown = controller.get();
            waitUntil(() -> shown.findViewById(R.id.recy) != null
                    && ((RecyclerView) shown.findViewById(R.id.recy)).getChildCount() == 1);
            assertEquals("[Sunrise|05|-|-|20|1800]", plays(shown).toString());
            // recreate rebuilds the activity as on rotation; controller.get() then returns the new
            // instance, so the next round reads the list from it.
            if (round == 0) controller.recreate();
        }
        // closeHome covers only Home, so this controller is destroyed here.
        controller.pause().stop().destroy();
    }

    @Test
    public void crossingWithNoneAddedSignedOutOrNoSettingsNeitherCrashesNorHangs() throws Exception {
        Game_Activity game = openGame(null, 1).get();
        type(game, R.id.game_recy, 4, "20");
        game.findViewById(R.id.crossing).performClick();
        // With crossing chosen but no rows added, Play still opens the confirmation, and
        // cancelling must close it without error.
        game.findViewById(R.id.play).performClick();
        waitUntil(() -> game.alertDialog != null && game.alertDialog.isShowing());
        game.alertDialog.findViewById(R.id.cancel_button).performClick();

        FirebaseAuth.getInstance().signOut();
        // Once signed out, Play shows no progress dialog.
        game.findViewById(R.id.play).performClick();
        assertFalse(game.dialog.isShowing());

        Home_Activity.messageModule = null; // the settings have not come yet
        EditText amount = game.findViewById(R.id.no_amt);
        // Without settings the amount limits cannot be read, and the entry 50 is cleared rather
        // than kept.
        amount.setText("50");
        assertEquals("", amount.getText().toString());
    }

    // ---------------------------------------------------------------- helpers

    /** A registered player with the given balance on Home_Activity, once its settings (messageModule) have come. */
    private void home(String balance) throws Exception {
        // Cleared first, so the wait at the end passes only once this Home has loaded its own
        // settings.
        Home_Activity.messageModule = null;
        // registeredUser needs an Activity, so a bare one is built for it.
        user = registeredUser(Robolectric.buildActivity(Activity.class).setup().get(), "9000000001", "Player");
        // A null balance skips funding; the tests then see a balance of 0.
        if (balance != null) api().add_Wallet("", user.getP_id(), "", "", balance, "", "").execute();
        homeController = Robolectric.buildActivity(Home_Activity.class).setup();
        home = homeController.get();
        shadowOf(home).clearNextStartedActivities(); // the notification permission request
        waitUntil(() -> Home_Activity.messageModule != null);
    }

    /** The game list, opened from Home's bottom bar. */
    private RecyclerView gameList(String balance) throws Exception {
        home(balance);
        ((BottomNavigationView) home.findViewById(R.id.navigationView)).setSelectedItemId(R.id.navigation_albums);
        idle();
        RecyclerView list = home.findViewById(R.id.game_recy);
        // The seeded server has four games; the wait covers the list's network load.
        waitUntil(() -> list.getChildCount() == 4);
        return list;
    }

    /** Game_Activity for the list's first game (Sunrise, open now), with automatic time set to autoTime. */
    private ActivityController<Game_Activity> openGame(String balance, int autoTime) throws Exception {
        gameList(balance).getChildAt(0).performClick();
        return startGame(shadowOf(home).getNextStartedActivity(), autoTime);
    }

    private static ActivityController<Game_Activity> startGame(Intent intent, int autoTime) {
        // Written before the activity is built, because the setting is read as the activity
        // starts.
        Settings.Global.putInt(context().getContentResolver(), Settings.Global.AUTO_TIME, autoTime);
        ActivityController<Game_Activity> controller = Robolectric.buildActivity(Game_Activity.class, intent).setup();
        waitUntil(() -> !controller.get().dialog.isShowing()); // the balance has come
        return controller;
    }

    /** Moves the default time zone so that it is now h:m there; the app and the game server both follow it. */
    private static void localTime(int h, int m) {
        // Minutes since midnight UTC, 0 to 1439.
        long utc = System.currentTimeMillis() / 60000 % 1440;
        // The shift lands in -720..719 minutes: at 10:00 UTC (600) with a target of 22:15 (1335),
        // floorMod(1335 - 600 + 720, 1440) = 15, minus 720 gives -705, so GMT-11:45, where it is
        // 22:15 the day before.
        long offset = Math.floorMod(h * 60 + m - utc + 720, 1440) - 720; // within java.time's +-18:00
        // Locale.US keeps the digits ASCII so the ID parses; TimeZone.getTimeZone falls back to
        // GMT for an ID it cannot read.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.US, "GMT%s%02d:%02d",
                offset < 0 ? "-" : "+", Math.abs(offset) / 60, Math.abs(offset) % 60)));
    }

    /**
     * position is an adapter position and works as a child index only because the tall screen lays
     * out every row; each cell's input is R.id.ed.
     */
    private static void type(Activity activity, int grid, int position, String amount) {
        ((EditText) ((RecyclerView) activity.findViewById(grid)).getChildAt(position).findViewById(R.id.ed)).setText(amount);
    }

    private static void add(Activity activity, int button, int from, String f, int to, String t, int amount, String a) {
        ((EditText) activity.findViewById(from)).setText(f);
        ((EditText) activity.findViewById(to)).setText(t);
        ((EditText) activity.findViewById(amount)).setText(a);
        activity.findViewById(button).performClick();
        // idle after the click so the list holds the new rows before they are read.
        idle();
    }

    /**
     * One "number amount" string per laid-out row, in screen order.
     */
    private static List<String> rows(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(text(list.getChildAt(i), R.id.number) + " " + text(list.getChildAt(i), R.id.amount));
        }
        return rows;
    }

    private static List<String> plays(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recy);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View r = list.getChildAt(i);
            rows.add(text(r, R.id.game) + "|" + text(r, R.id.no) + "|" + text(r, R.id.ah) + "|" + text(r, R.id.bh)
                    + "|" + text(r, R.id.amt) + "|" + text(r, R.id.winamt));
        }
        // Sorted, since the tests do not check the order the plays come back in.
        Collections.sort(rows);
        return rows;
    }

    /**
     * Each row's slot label in list order, such as Play Game, Time out or Close.
     */
    private static List<String> slots(RecyclerView list) {
        List<String> slots = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) slots.add(text(list.getChildAt(i), R.id.slot));
        return slots;
    }

}
