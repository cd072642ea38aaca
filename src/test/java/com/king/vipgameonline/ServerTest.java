/*
 * Gives each Robolectric test a fresh game server on a free port and points the app at it through
 * the vipgame.server system property. Before each test it also signs Firebase out and clears the
 * database root. Helpers let subclasses run the main looper, poll for results that arrive from
 * HTTP threads, and read views, dialogs and database paths. signIn reads the verification code
 * from the PhoneAuthProvider log tag, so it only works after verifyPhoneNumber has logged a code.
 * registeredUser builds on signIn: it registers the user on the server and writes the "id"
 * preferences.
 */
package com.king.vipgameonline;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.robolectric.RuntimeEnvironment;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.king.vipgameonline.model.Register_Result;
import com.king.vipgameonline.model.Register_data;
import com.king.vipgameonline.network.APIClient;
import com.king.vipgameonline.network.NetworkInterface;

import gameserver.GameServer;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Starts the stand-in game server for each test and points the app at it; signs out and empties the database. */
public abstract class ServerTest {
    /**
     * Replaced by startServer before each test. Subclasses may stop it and start a new one, and
     * stopServer stops whichever instance the field holds at the end.
     */
    protected GameServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 is passed, and the URL below is built from whatever port() reports, so every run
        // gets its own address.
        server = GameServer.start(0);
        // Tests that start a new server set this property again, because the previous port no
        // longer answers.
        System.setProperty("vipgame.server", "http://127.0.0.1:" + server.port() + "/");
        FirebaseAuth.getInstance().signOut();
        // Writing null at the root empties the whole database, so users, locks and other data from
        // an earlier test are gone. idle() then runs whatever these calls posted to the main
        // looper.
        FirebaseDatabase.getInstance().getReference().setValue(null);
        idle();
    }

    @After
    public void stopServer() {
        // This stops the instance held in the field when the test ends, which may be one a test
        // started itself.
        server.stop();
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    protected static void idle() {
        // Runs the tasks on the main looper that are due now. The clock does not advance, so
        // delayed tasks stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (HTTP answers arrive on other threads). */
    protected static void waitUntil(BooleanSupplier condition) {
        // The limit is ten seconds of wall-clock time. Each pass idles, checks the condition, and
        // then sleeps 20 ms so background threads can deliver. The condition is checked once more
        // after the deadline before the assertion fails.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    /** Runs the main looper for a second: time for a server's answer to come in from another thread and be handled. */
    protected static void answersArrive() throws InterruptedException {
        // Has no condition to stop on: it idles every 20 ms for a full second, so an answer that
        // arrives late is still handled on the main looper before the caller goes on.
        for (long end = System.currentTimeMillis() + 1000; System.currentTimeMillis() < end; Thread.sleep(20)) idle();
    }

    protected static NetworkInterface api() {
        return APIClient.getClient(context(), "test").create(NetworkInterface.class);
    }

    protected static String text(View view, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if no
        // view has this id.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The fragment shown in Home_Activity's container. */
    protected static Fragment shown(Home_Activity home) {
        // Idles first so fragment transactions posted to the main looper are committed before the
        // container is searched.
        idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The newest showing dialog that passes the check, or null: found by its own views, not by being the latest. */
    protected static Dialog dialog(Predicate<Dialog> mine) {
        // Robolectric keeps dismissed dialogs in this list, hence the isShowing check. Scanning
        // from the end returns the newest match.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--)
            if (shown.get(i).isShowing() && mine.test(shown.get(i))) return shown.get(i);
        return null;
    }

    protected static Dialog dialogWith(int view) {
        // Matches any showing dialog that contains a view with this id.
        return dialog(d -> d.findViewById(view) != null);
    }

    /** The Realtime Database stand-in's value at a path, read through its own listener. */
    protected static Object dbValue(String path) {
        // A one-element array lets the anonymous listener hand the value out. If the answer comes
        // after idle(), or onCancelled fires, null is returned, the same result as an empty path.
        final Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override public void onDataChange(DataSnapshot snapshot) { value[0] = snapshot.getValue(); }
            @Override public void onCancelled(DatabaseError error) { }
        });
        idle();
        return value[0];
    }

    /** Signs in through the sign-in stand-in with the code it logs, as Login_Activity does. */
    protected static FirebaseUser signIn(Activity activity, String phone) {
        final String[] id = new String[1];
        // Only onCodeSent is handled. A failed or auto-completed verification never sets the id.
        PhoneAuthProvider.getInstance().verifyPhoneNumber(phone, 60, TimeUnit.SECONDS, activity,
                new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
                    @Override public void onVerificationCompleted(PhoneAuthCredential credential) { }
                    @Override public void onVerificationFailed(com.google.firebase.FirebaseException e) { }
                    @Override public void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken token) {
                        id[0] = verificationId;
                    }
                });
        // If no code is sent, this times out after ten seconds and the test fails.
        waitUntil(() -> id[0] != null);
        // The code comes from the log, so this must follow the log entry written for this number.
        FirebaseAuth.getInstance().signInWithCredential(PhoneAuthProvider.getCredential(id[0], lastCode()));
        waitUntil(() -> FirebaseAuth.getInstance().getCurrentUser() != null);
        return FirebaseAuth.getInstance().getCurrentUser();
    }

    protected static String lastCode() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("PhoneAuthProvider");
        // Takes the newest PhoneAuthProvider log entry and removes "code "; for example, a message
        // "code 123456" gives "123456". An empty log throws IndexOutOfBoundsException.
        return logs.get(logs.size() - 1).msg.replace("code ", "");
    }

    /** A signed-in user registered on the game server, with the "id" preferences Register_Activity writes. */
    protected static Register_data registeredUser(Activity activity, String mobile, String name) throws Exception {
        // Firebase gets the number with the +91 prefix, while the server is sent the bare
        // ten-digit mobile.
        FirebaseUser user = signIn(activity, "+91" + mobile);
        Register_Result result = APIClient.getClient(context(), "register.php").create(NetworkInterface.class)
                .register(name, mobile, user.getUid(), "", "1").execute().body();
        Register_data data = result.getData().get(0);
        SharedPreferences.Editor editor = context().getSharedPreferences("id", Context.MODE_PRIVATE).edit();
        editor.putString("id", data.getP_id());
        editor.putString("wallet", data.getWallet());
        editor.putString("name", data.getpFName());
        editor.putString("mob", data.getpMobile());
        // Concatenating with "" stores a String even when getCode returns another type; a null
        // code is stored as the text "null".
        editor.putString("sharecode", "" + data.getCode());
        editor.putString("referralcode", data.getParentId());
        editor.putString("change_pwd", data.getpPassword());
        // apply() updates the in-memory preferences at once, so the app sees these values
        // immediately, even though the disk write happens later.
        editor.apply();
        return data;
    }
}
