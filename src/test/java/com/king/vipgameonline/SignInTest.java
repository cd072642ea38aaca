package com.king.vipgameonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 4: launch routing, Login_Activity, Register_Activity, account details, access and lock, logout. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends ServerTest {

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static Intent waitForNext() {
        final Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = next()) != null);
        return next[0];
    }

    private static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    private static SharedPreferences idPrefs() {
        return context().getSharedPreferences("id", Context.MODE_PRIVATE);
    }

    private static String text(View view) {
        StringBuilder out = new StringBuilder();
        StartAppTest.visibleText(view, out);
        return out.toString();
    }

    @Test
    public void launchRoutesBySignInAndServerAnswer() throws Exception {
        Activity any = Robolectric.buildActivity(Activity.class).setup().get();
        registeredUser(any, "9000000001", "Ravi");
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(Home_Activity.class.getName(), target(waitForNext()));

        // the admin uid opens AdminActivity
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        server.stop();
        System.setProperty("gameserver.adminUid", uid);
        try {
            server = GameServer.start(0);
        } finally {
            System.clearProperty("gameserver.adminUid");
        }
        System.setProperty("vipgame.server", "http://127.0.0.1:" + server.port() + "/");
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(AdminActivity.class.getName(), target(waitForNext()));

        // unknown to this (fresh) server: signed out, Login_Activity
        server.stop();
        server = GameServer.start(0);
        System.setProperty("vipgame.server", "http://127.0.0.1:" + server.port() + "/");
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(Login_Activity.class.getName(), target(waitForNext()));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());

        // no connection: the retry dialog
        signIn(any, "+919000000001");
        server.stop();
        Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("No internet connection found"));
        server = GameServer.start(0);
    }

    @Test
    public void loginSendsCodeChecksItAndRoutesByServerAnswer() throws Exception {
        Login_Activity login = Robolectric.buildActivity(Login_Activity.class).setup().get();
        EditText number = login.findViewById(R.id.contactNum);
        EditText pin = login.findViewById(R.id.pinView);
        login.findViewById(R.id.login_btn).performClick();
        assertEquals("Enter 10 digit mobile number", number.getError().toString());
        number.setText("900000002");
        login.findViewById(R.id.login_btn).performClick();
        assertEquals("Enter 10 digit mobile number", number.getError().toString());

        number.setText("9000000002");
        login.findViewById(R.id.login_btn).performClick();
        idle();
        assertEquals(View.VISIBLE, pin.getVisibility());
        String code = lastCode();
        pin.setText(code.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.verifyButton).performClick();
        idle();
        assertEquals("Wrong code", pin.getError().toString());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());

        // unknown to login.php: Register_Activity with the full mobile
        pin.setText(code);
        login.findViewById(R.id.verifyButton).performClick();
        Intent register = waitForNext();
        assertEquals(Register_Activity.class.getName(), target(register));
        assertEquals("+919000000002", register.getStringExtra("mob"));

        // a registered user: the "id" preferences, then Home_Activity
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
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
        assertEquals("VG0001", idPrefs().getString("sharecode", null));
        assertEquals("1", idPrefs().getString("id", null));
    }
}
