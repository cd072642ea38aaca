/*
 * Drives the sign-in flows against the game server. It covers launch routing from MainActivity,
 * Login_Activity's number and code checks, and Register_Activity in both registration and
 * account-details modes. It also covers the lock and access reactions in Home_Activity and the
 * drawer logout. Each test builds activities with Robolectric, acts on their views, and reads
 * where the app went from the application's queue of started intents. Assertions then check the
 * "id" preferences, the Realtime Database and FirebaseAuth's current user. Some tests start a new
 * server partway through, so an empty server forgets registrations or picks up the admin uid
 * property.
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
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.king.vipgameonline.model.LockModule;
import com.king.vipgameonline.model.Register_data;
import com.king.vipgameonline.model.UserModule;
import com.king.vipgameonline.network.APIClient;
import com.king.vipgameonline.network.NetworkInterface;

import gameserver.GameServer;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Issue 4: launch routing, Login_Activity, Register_Activity, account details, access and lock, logout. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends ServerTest {

    /**
     * Pops one intent from the application-wide queue, which records starts from every activity.
     * Each call consumes an entry, and null means the queue is empty.
     */
    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static Intent waitForNext() {
        final Intent[] next = new Intent[1];
        // The assignment happens inside the condition so the intent popped on the successful pass
        // is kept. A popped intent is never put back.
        waitUntil(() -> (next[0] = next()) != null);
        return next[0];
    }

    static String target(Intent intent) {
        // Throws NullPointerException if the intent has no explicit component.
        return intent.getComponent().getClassName();
    }

    static SharedPreferences idPrefs() {
        return context().getSharedPreferences("id", Context.MODE_PRIVATE);
    }

    static void drain() {
        idle();
        // Discards every queued intent, so later next() calls see only the starts caused by the
        // steps that follow.
        while (next() != null) { }
    }

    static String text(View view) {
        StringBuilder out = new StringBuilder();
        // Collects the visible texts and hints in the tree, one per line. Callers search the
        // result with contains.
        StartAppTest.visibleText(view, out);
        return out.toString();
    }

    private void restartServer() {
        // Does what startServer does but keeps the Firebase user and the database. Only the game
        // server starts empty.
        server.stop();
        server = GameServer.start(0);
        System.setProperty("vipgame.server", "http://127.0.0.1:" + server.port() + "/");
    }

    @Test
    public void launchRoutesBySignInAndServerAnswer() throws Exception {
        // startServer has signed everyone out, so the launch goes to Login_Activity.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(Login_Activity.class.getName(), target(waitForNext()));

        // A plain Activity is enough to host the phone verification callbacks.
        Activity any = Robolectric.buildActivity(Activity.class).setup().get();
        // Leaves this user signed in and known to the server, so the next launch routes to
        // Home_Activity.
        registeredUser(any, "9000000001", "Ravi");
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(Home_Activity.class.getName(), target(waitForNext()));

        // the admin uid opens AdminActivity
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // The property is set only while the new server starts, and the finally block clears it
        // even if starting fails, so it cannot reach later servers or tests.
        System.setProperty("gameserver.adminUid", uid);
        try {
            restartServer();
        } finally {
            System.clearProperty("gameserver.adminUid");
        }
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(AdminActivity.class.getName(), target(waitForNext()));

        // unknown to this (fresh) server: signed out, Login_Activity
        restartServer();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(Login_Activity.class.getName(), target(waitForNext()));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());

        // no connection: the retry dialog
        signIn(any, "+919000000001");
        server.stop();
        Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(() -> dialog(d -> text(d.getWindow().getDecorView()).contains("No internet connection found")) != null);
        // Puts a running server back into the field so that stopServer has a live instance to
        // stop.
        server = GameServer.start(0);
    }

    @Test
    public void loginSendsCodeChecksItAndRoutesByServerAnswer() throws Exception {
        Login_Activity login = Robolectric.buildActivity(Login_Activity.class).setup().get();
        EditText number = login.findViewById(R.id.contactNum);
        EditText pin = login.findViewById(R.id.pinView);
        // An empty number and a nine-digit number both fail the ten-digit rule with the same
        // error.
        login.findViewById(R.id.login_btn).performClick();
        assertEquals("Enter 10 digit mobile number", number.getError().toString());
        number.setText("900000002");
        login.findViewById(R.id.login_btn).performClick();
        assertEquals("Enter 10 digit mobile number", number.getError().toString());

        number.setText("9000000002");
        login.findViewById(R.id.login_btn).performClick();
        // Idling runs the code-sent callback, which reveals the pin field.
        idle();
        assertEquals(View.VISIBLE, pin.getVisibility());
        String code = lastCode();
        // Picks a code that surely differs from the logged one: 000000, unless that is the real
        // code, in which case 111111.
        pin.setText(code.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.verifyButton).performClick();
        idle();
        assertEquals("Wrong code", pin.getError().toString());
        // A wrong code leaves nobody signed in.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());

        // unknown to login.php: Register_Activity with the full mobile
        pin.setText(code);
        login.findViewById(R.id.verifyButton).performClick();
        // The right code signs in, but login.php does not know this number yet. The app therefore
        // opens Register_Activity, with the +91 number in the mob extra.
        Intent register = waitForNext();
        assertEquals(Register_Activity.class.getName(), target(register));
        assertEquals("+919000000002", register.getStringExtra("mob"));

        // a registered user: the "id" preferences, then Home_Activity
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // Registers the signed-in uid directly through the API, then signs out so the second login
        // goes through the whole code flow again.
        APIClient.getClient(context(), "register.php").create(NetworkInterface.class)
                .register("Asha", "9000000002", uid, "", "1").execute();
        FirebaseAuth.getInstance().signOut();
        login = Robolectric.buildActivity(Login_Activity.class).setup().get();
        ((EditText) login.findViewById(R.id.contactNum)).setText("9000000002");
        login.findViewById(R.id.login_btn).performClick();
        idle();
        ((EditText) login.findViewById(R.id.pinView)).setText(lastCode());
        login.findViewById(R.id.verifyButton).performClick();
        assertEquals(Home_Activity.class.getName(), target(waitForNext()));
        assertEquals("Asha", idPrefs().getString("name", null));
        assertEquals("9000000002", idPrefs().getString("mob", null));
        // Asha is the first user registered on this server, so she gets share code VG0001 and id
        // 1.
        assertEquals("VG0001", idPrefs().getString("sharecode", null));
        assertEquals("1", idPrefs().getString("id", null));
    }

    @Test
    public void registrationChecksFieldsAndReferralThenSaves() throws Exception {
        Activity any = Robolectric.buildActivity(Activity.class).setup().get();
        // Gopal registers first and takes VG0001, so Meena's referCode below is VG0002.
        Register_data parent = registeredUser(any, "9000000004", "Gopal");
        // Signing in a second phone replaces the current user. Its uid is where registration
        // writes Users/<uid>.
        String uid = signIn(any, "+919000000003").getUid();
        Intent intent = new Intent(context(), Register_Activity.class).putExtra("mob", "+919000000003");
        Register_Activity register = Robolectric.buildActivity(Register_Activity.class, intent).setup().get();
        EditText mob = register.findViewById(R.id.mob);
        EditText name = register.findViewById(R.id.f_name);
        EditText reffer = register.findViewById(R.id.reffer);
        assertEquals("+919000000003", mob.getText().toString());

        // This is +91 followed by only nine digits, and it is rejected with both a field error and
        // a toast.
        mob.setText("+91900000000");
        register.findViewById(R.id.reg_btn).performClick();
        assertEquals("Invalid Mobile No", mob.getError().toString());
        assertEquals("Invalid Mobile No", ShadowToast.getTextOfLatestToast());
        mob.setText("+919000000003");
        register.findViewById(R.id.reg_btn).performClick();
        // With a valid mob, the empty first name is the next check to fail.
        assertEquals("First Name", name.getError().toString());

        // Typing a referral code starts a lookup while register.dialog shows. The test waits for
        // the dialog to close before reading the result; the unknown code ZZ9999 gives an error.
        reffer.setText("ZZ9999");
        waitUntil(() -> !register.dialog.isShowing());
        assertEquals("Invalid Refer Id", reffer.getError().toString());
        // The parent's own share code is accepted, and its p_id becomes the parentId checked
        // below.
        reffer.setText(parent.getCode());
        waitUntil(() -> !register.dialog.isShowing());

        // Clears the intents queued so far, so waitForNext returns the start caused by this click.
        drain();
        name.setText("Meena");
        register.findViewById(R.id.reg_btn).performClick();
        assertEquals(Home_Activity.class.getName(), target(waitForNext()));
        // Reads the new user's record back from the database as a map.
        Map<?, ?> user = (Map<?, ?>) dbValue("Users/" + uid);
        assertEquals("Meena", user.get("name"));
        assertEquals("+919000000003", user.get("phone"));
        assertEquals("1", user.get("access"));
        assertEquals(parent.getP_id(), user.get("parentId"));
        assertEquals("VG0002", user.get("referCode"));
        assertEquals("Meena", idPrefs().getString("name", null));
        // The preferences keep the ten-digit mob without +91, while the database phone keeps the
        // prefix.
        assertEquals("9000000003", idPrefs().getString("mob", null));
        assertEquals(parent.getP_id(), idPrefs().getString("referralcode", null));
    }

    @Test
    public void accountDetailsShowTheUserAndSaveEqualAccountNumbers() throws Exception {
        Activity any = Robolectric.buildActivity(Activity.class).setup().get();
        registeredUser(any, "9000000005", "Kiran");
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // The database user is seeded with values that differ from the registration. This shows
        // the details screen reads Users/<uid>: commission 92 appears in l_name.
        UserModule module = new UserModule();
        module.setName("Kiran K");
        module.setPhone("+919000000005");
        module.setCommission("92");
        module.setAccess("1");
        FirebaseDatabase.getInstance().getReference("Users/" + uid).setValue(module);

        // the Wallet's withdraw without bank details opens this screen
        Home_Activity home = Robolectric.buildActivity(Home_Activity.class).setup().get();
        // No account number is saved, so withdraw starts Register_Activity without a mob extra,
        // which is its account-details mode.
        home.openFragment(new com.king.vipgameonline.fragment.Wallet());
        drain();
        home.findViewById(R.id.withdraw).performClick();
        Intent intent = next();
        assertEquals(Register_Activity.class.getName(), target(intent));
        assertNull(intent.getStringExtra("mob"));

        Register_Activity details = Robolectric.buildActivity(Register_Activity.class, intent).setup().get();
        // Idles so the database read fills the fields.
        idle();
        assertEquals("Kiran K", ((EditText) details.findViewById(R.id.f_name)).getText().toString());
        assertEquals("+919000000005", ((EditText) details.findViewById(R.id.mob)).getText().toString());
        assertEquals("92", ((EditText) details.findViewById(R.id.l_name)).getText().toString());

        EditText account = details.findViewById(R.id.account_number);
        EditText confirm = details.findViewById(R.id.c_account_number);
        View save = details.findViewById(R.id.save_account_detail);
        // Saving with every field empty first fails on the confirmation field.
        save.performClick();
        assertEquals("This filed must be field.", confirm.getError().toString());
        ((EditText) details.findViewById(R.id.pass)).setText("Kiran K");
        ((EditText) details.findViewById(R.id.re_pass)).setText("SBIN0001234");
        ((EditText) details.findViewById(R.id.upi_number)).setText("kiran@upi");
        // The two numbers differ only in the last digit, so saving fails and nothing is stored, as
        // the empty accountNumber check shows.
        account.setText("123456789");
        confirm.setText("123456780");
        save.performClick();
        assertEquals("Account Number should be same.", confirm.getError().toString());
        assertEquals("", idPrefs().getString("accountNumber", ""));
        confirm.setText("123456789");
        save.performClick();
        assertEquals("Saved Successful", ShadowToast.getTextOfLatestToast());
        assertEquals("Kiran K", idPrefs().getString("accountHolderName", null));
        assertEquals("123456789", idPrefs().getString("accountNumber", null));
        assertEquals("SBIN0001234", idPrefs().getString("accountIfsc", null));
        assertEquals("kiran@upi", idPrefs().getString("upiNumber", null));
    }

    @Test
    public void homeFollowsLockAndAccess() throws Exception {
        Activity any = Robolectric.buildActivity(Activity.class).setup().get();
        registeredUser(any, "9000000006", "Sunil");
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // Access is set to "1" before Home_Activity starts, so the access check sees an allowed
        // user.
        FirebaseDatabase.getInstance().getReference("Users/" + uid + "/access").setValue("1");
        Robolectric.buildActivity(Home_Activity.class).setup();
        // Clears the launch-time intents, so next() below returns only the start caused by the
        // lock.
        drain();

        LockModule lock = new LockModule();
        // The value "l" locks the app; the later "u" unlocks it.
        lock.setIsLock("l");
        lock.setMessage("Closed until 10 AM");
        FirebaseDatabase.getInstance().getReference("Lock").setValue(lock);
        idle();
        Intent intent = next();
        assertEquals(LockActivity.class.getName(), target(intent));
        Activity locked = Robolectric.buildActivity(LockActivity.class, intent).setup().get();
        assertEquals("Closed until 10 AM", ((TextView) locked.findViewById(R.id.message)).getText().toString());
        assertTrue(text(locked.getWindow().getDecorView()).contains("The app is locked for now."));
        locked.onBackPressed(); // leaves the app: the home screen, not Home_Activity
        // The intent carries the home category while LockActivity stays open, so back only sends
        // the user out of the app.
        assertTrue(next().hasCategory(Intent.CATEGORY_HOME));
        assertFalse(locked.isFinishing());
        // Writing only the isLock child as "u" makes the open LockActivity finish.
        FirebaseDatabase.getInstance().getReference("Lock/isLock").setValue("u");
        idle();
        assertTrue(locked.isFinishing());

        // Revoking access while Home_Activity runs signs the user out and opens Login_Activity.
        FirebaseDatabase.getInstance().getReference("Users/" + uid + "/access").setValue("0");
        idle();
        assertEquals(Login_Activity.class.getName(), target(next()));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void drawerLogoutClearsTheUser() throws Exception {
        Activity any = Robolectric.buildActivity(Activity.class).setup().get();
        registeredUser(any, "9000000007", "Lata");
        Home_Activity home = Robolectric.buildActivity(Home_Activity.class).setup().get();
        drain();
        ((com.google.android.material.navigation.NavigationView) home.findViewById(R.id.nv)).getHeaderView(0)
                .findViewById(R.id.logout).performClick();
        // The logout button sits in the drawer's header view. It empties the whole "id" preference
        // file and signs out of Firebase.
        assertEquals(Login_Activity.class.getName(), target(next()));
        assertTrue(idPrefs().getAll().isEmpty());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }
}
