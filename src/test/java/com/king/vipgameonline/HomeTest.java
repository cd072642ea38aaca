/*
 * Robolectric tests of Home_Activity against the local game server. They cover what it fills in
 * (balance, name, latest result, the results list, notice texts and the YouTube player), where its
 * bottom bar, drawer and buttons lead, how it survives a rotation and a server answering 500, its
 * WhatsApp help intent, and how the FCM token reaches the database, the topic and the server.
 * Home_Activity keeps messageModule, notice and homepage in static fields. Tests null them before
 * starting the screen, so that a value left over from an earlier test cannot let a wait pass
 * early.
 */
package com.king.vipgameonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.king.vipgameonline.fragment.Commision_fragment;
import com.king.vipgameonline.fragment.Home_farg;
import com.king.vipgameonline.fragment.My_Playgame;
import com.king.vipgameonline.fragment.PlayGame;
import com.king.vipgameonline.fragment.Profile_fragment;
import com.king.vipgameonline.fragment.Result_History;
import com.king.vipgameonline.fragment.Wallet;
import com.king.vipgameonline.model.Register_data;
import com.king.vipgameonline.network.APIClient;
import com.king.vipgameonline.network.NetworkInterface;
import com.king.vipgameonline.service.FirebaseMessageReceiver;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Issue 5: the home screen, its navigation, help and the device token. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends ServerTest {

    /**
     * The player registered for the current test; its p_id and code are used in requests and
     * assertions.
     */
    private Register_data user;

    /**
     * Registers the player from a plain Activity, clears Home_Activity's static fields, and only
     * then starts Home, so that every value the test reads comes from this start.
     */
    private Home_Activity startHome() throws Exception {
        Activity start = Robolectric.buildActivity(Activity.class).setup().get();
        user = registeredUser(start, "9876500001", "Asha");
        Home_Activity.messageModule = null;
        Home_Activity.notice = null;
        Home_Activity.homepage = null;
        return Robolectric.buildActivity(Home_Activity.class).setup().get();
    }

    @Test
    public void homeShowsBalanceNameLatestResultListAndNotices() throws Exception {
        Activity start = Robolectric.buildActivity(Activity.class).setup().get();
        user = registeredUser(start, "9876500002", "Ravi");
        // A 250 recharge, so that both the wallet balance and the QR button read "Rs.250".
        APIClient.getClient(context(), "add_money_new.php").create(NetworkInterface.class)
                .add_Wallet(LocalDate.now().toString(), user.getP_id(), "Ravi", user.getpMobile(), "250", "10:00", "")
                .execute();
        Home_Activity.messageModule = null;
        Home_Activity.notice = null;
        Home_Activity.homepage = null;
        Home_Activity home = Robolectric.buildActivity(Home_Activity.class).setup().get();

        RecyclerView pager = home.findViewById(R.id.pager);
        // Waits for all four asynchronous loads together: the balance, the latest game name, the
        // results adapter and the settings in messageModule.
        waitUntil(() -> text(home, R.id.wallet_bal).equals("Rs.250") && !text(home, R.id.g_name).isEmpty()
                && pager.getAdapter() != null && Home_Activity.messageModule != null);
        // Home_farg reads the notice texts again 4 s later, after Home_Activity has them
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        waitUntil(() -> !text(home, R.id.homepage).isEmpty());

        assertEquals("Rs.250", text(home, R.id.qr_btn));
        assertEquals("Ravi\nRefer Code: " + user.getCode(), text(home, R.id.name));
        assertEquals("Evening", text(home, R.id.g_name));
        assertEquals("86", text(home, R.id.res));
        assertEquals("06:00PM", text(home, R.id.time));

        // The seed has three games. The pager is measured and laid out by hand so that its first
        // child exists and can be read.
        assertEquals(3, pager.getAdapter().getItemCount());
        pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        pager.layout(0, 0, 480, pager.getMeasuredHeight());
        View row = pager.getChildAt(0);
        assertEquals("Sunrise", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals("45", ((TextView) row.findViewById(R.id.slot)).getText().toString());
        assertEquals("10:00AM", ((TextView) row.findViewById(R.id.time)).getText().toString());

        TextView notice = home.findViewById(R.id.homepage);
        assertEquals("Notice: games close on time.", notice.getText().toString().trim());
        // At least one StyleSpan shows that the notice is rendered as formatted markup and not
        // shown as raw tags.
        assertTrue(((Spanned) notice.getText()).getSpans(0, notice.length(), StyleSpan.class).length > 0);
        assertEquals("Results are declared on time every day.", text(home, R.id.MarqueeText).trim());
        assertEquals("Play responsibly. One account per person.", Home_Activity.terms);
        assertEquals("5% commission on every game your friends play.", Home_Activity.tc);
        assertEquals("Add money with any UPI app.", Home_Activity.addmoney);
        assertEquals("Withdrawals are paid within 24 hours.", Home_Activity.withdraw);
        // The three amount limits are parsed from the settings into ints.
        assertEquals(100, Home_Activity.add_validation);
        assertEquals(500, Home_Activity.withdraw_validation);
        assertEquals(20000, Home_Activity.maxWithdraw_validation);
        assertEquals("https://www.youtube.com/watch?v=M7lc1UVf-VE", Home_Activity.messageModule.getUrl());

        ImageView banner = home.findViewById(R.id.back_animation);
        waitUntil(() -> banner.getDrawable() != null);

        // the player waits for a network event and its page for YouTube's script: play both parts here
        ConnectivityManager connectivity = home.getSystemService(ConnectivityManager.class);
        // Calling onAvailable on every registered network callback triggers the player, which
        // waits for connectivity before it loads.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onAvailable(connectivity.getActiveNetwork());
        }
        idle();
        WebView player = webView(home.findViewById(R.id.youtube));
        // The library registers this bridge on the WebView under "YouTubePlayerBridge"; calling it
        // by hand stands in for the page's script.
        YouTubePlayerBridge bridge = (YouTubePlayerBridge) shadowOf(player).getJavascriptInterface("YouTubePlayerBridge");
        bridge.sendYouTubeIFrameAPIReady();
        idle();
        bridge.sendReady();
        List<String> calls = new ArrayList<>();
        // Running one task at a time and recording the last loaded URL after each keeps the
        // intermediate javascript: calls, which would otherwise be overwritten. The video must be
        // loaded at some point and end paused.
        while (!shadowOf(Looper.getMainLooper()).isIdle()) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            calls.add(shadowOf(player).getLastLoadedUrl());
        }
        assertTrue(calls.contains("javascript:loadVideo('M7lc1UVf-VE',0.0)"));
        assertEquals("javascript:pauseVideo()", calls.get(calls.size() - 1));
    }

    /**
     * Depth-first search for the first WebView inside the player view, or null if there is none.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void bottomBarDrawerAndButtonsOpenTheirScreens() throws Exception {
        Home_Activity home = startHome();
        idle();
        // Home_farg is the fragment shown when Home first starts.
        assertTrue(shown(home) instanceof Home_farg);

        home.findViewById(R.id.navigation_albums).performClick();
        assertTrue(shown(home) instanceof PlayGame);
        home.findViewById(R.id.navigation_artists).performClick();
        assertTrue(shown(home) instanceof Wallet);
        home.findViewById(R.id.navigation_home).performClick();
        assertTrue(shown(home) instanceof Home_farg);
        home.findViewById(R.id.history).performClick();
        assertTrue(shown(home) instanceof Result_History);
        home.findViewById(R.id.qr_btn).performClick();
        assertTrue(shown(home) instanceof Wallet);

        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        home.findViewById(R.id.navigation_menu).performClick();
        // the drawer slides in frame by frame as it is drawn (computeScroll), which Robolectric does not do itself
        for (int frame = 0; frame < 60 && !drawer.isDrawerOpen(GravityCompat.START); frame++) {
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        // Drawer items of the first kind replace the shown fragment; those of the second start
        // activities, which are read from the shadow's queue in click order.
        Object[][] fragments = {{R.id.profile, Profile_fragment.class}, {R.id.my_play_game, My_Playgame.class},
                {R.id.result_history, Result_History.class}, {R.id.commision, Commision_fragment.class}};
        for (Object[] f : fragments) {
            home.findViewById((Integer) f[0]).performClick();
            assertEquals(f[1], shown(home).getClass());
        }
        Object[][] activities = {{R.id.add_withdraw, Wallet_History_Activity.class},
                {R.id.play, How_to_play_Activity.class}, {R.id.term, TermCondition_Activity.class},
                {R.id.share_earn, Share_Earn_Activty.class}};
        for (Object[] a : activities) {
            home.findViewById((Integer) a[0]).performClick();
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(((Class<?>) a[1]).getName(), next.getComponent().getClassName());
        }

        assertEquals("Asha", text(home, R.id.nameee));
        // Logout signs out of Firebase, empties the "id" preferences, starts Login_Activity and
        // finishes Home.
        home.findViewById(R.id.logout).performClick();
        assertEquals(Login_Activity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertTrue(context().getSharedPreferences("id", Context.MODE_PRIVATE).getAll().isEmpty());
    }

    @Test
    public void homeOutlivesARotationAndAServerThatAnswersWithAnError() throws Exception {
        user = registeredUser(Robolectric.buildActivity(Activity.class).setup().get(), "9876500003", "Asha");
        // recreate stands for a rotation: neither the old instance nor the new one may be
        // finishing, and the new one must show Home_farg again.
        ActivityController<Home_Activity> controller = Robolectric.buildActivity(Home_Activity.class).setup();
        Home_Activity before = controller.get();
        controller.recreate();
        assertFalse(before.isFinishing());
        assertFalse(controller.get().isFinishing());
        assertTrue(shown(controller.get()) instanceof Home_farg);
        controller.pause().stop().destroy();
        Home_Activity.messageModule = null;

        // Answers 500 with no body on every path. answered records when the withdrawal-check
        // request was answered, and the wait then allows the app 500 ms to handle it.
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        long[] answered = {Long.MAX_VALUE};
        failing.createContext("/", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
            if (exchange.getRequestURI().getPath().endsWith("wallet_check_withdrawal.php"))
                answered[0] = System.currentTimeMillis();
        });
        failing.start();
        // baseUrl reads this property on every getClient call, so the Home started next talks to
        // the failing server.
        System.setProperty("vipgame.server", "http://127.0.0.1:" + failing.getAddress().getPort() + "/");
        try {
            controller = Robolectric.buildActivity(Home_Activity.class).setup();
            waitUntil(() -> System.currentTimeMillis() > answered[0] + 500); // its answer has been handled
            // After a 500, messageModule stays unset and Home neither crashes nor fills in
            // settings.
            assertNull(Home_Activity.messageModule);
            controller.pause().stop().destroy();
        } finally {
            failing.stop(0);
        }
    }

    @Test
    public void helpWritesToTheWhatsAppNumberOfTheSettings() throws Exception {
        Home_Activity home = startHome();
        waitUntil(() -> Home_Activity.messageModule != null);
        // Both help buttons must send the same SENDTO intent to the settings' number, addressed to
        // the WhatsApp package.
        for (int id : new int[]{R.id.help, R.id.float_help}) {
            home.findViewById(id).performClick();
            Intent intent = shadowOf(home).getNextStartedActivity();
            assertEquals(Intent.ACTION_SENDTO, intent.getAction());
            assertEquals("smsto:919000000000", intent.getDataString());
            assertEquals("com.whatsapp", intent.getPackage());
        }
    }

    @Test
    public void deviceTokenGoesToTheDatabaseTheTopicAndTheServer() throws Exception {
        startHome();
        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        // The token that the server holds for this uid becomes non-empty once Home has sent it.
        waitUntil(() -> server.token(firebaseUser.getUid()) != null && !server.token(firebaseUser.getUid()).isEmpty());

        String[] token = new String[1];
        // The token that FirebaseMessaging gives now must match the one sent to the server and the
        // one in the user's fcmToken.
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(t -> token[0] = t);
        waitUntil(() -> token[0] != null);
        assertEquals(token[0], server.token(firebaseUser.getUid()));
        assertEquals(token[0], dbValue("Users/" + firebaseUser.getUid() + "/fcmToken"));
        List<ShadowLog.LogItem> topics = ShadowLog.getLogsForTag("FirebaseMessaging");
        // The most recent FirebaseMessaging log line must be the topic subscription message.
        assertEquals("subscribed user", topics.get(topics.size() - 1).msg);

        // FCM hands a new token and a message to the app's messaging service
        FirebaseMessageReceiver receiver = Robolectric.buildService(FirebaseMessageReceiver.class,
                new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "token-2")).create().startCommand(0, 1).get();
        // A NEW_TOKEN intent with a "token" extra reaches the service's new-token handling, which
        // must overwrite fcmToken with "token-2".
        idle();
        assertEquals("token-2", dbValue("Users/" + firebaseUser.getUid() + "/fcmToken"));
        // The gcm.n.title and gcm.n.body keys make this a notification message; the service logs
        // the title and the body joined by a newline under the "TAG" tag.
        Bundle message = new Bundle();
        message.putString("gcm.n.title", "Result");
        message.putString("gcm.n.body", "Evening 86");
        receiver.onStartCommand(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtras(message), 0, 2);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("TAG");
        assertTrue(logs.stream().anyMatch(l -> l.msg.equals("onMessageReceived: in dr messagingResult\nEvening 86")));
    }
}
