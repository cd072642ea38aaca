/*
 * Exercises the profile area of Home_Activity and the share, terms and how-to-play activities
 * under Robolectric against the test game server. Most tests start from openProfile, which
 * registers a user and opens Profile_fragment from the drawer. They then work the change-password
 * dialog or the edit form and check views, toasts, the "id" shared preferences and what the
 * server's login returns. The share and terms tests instead set static texts on Home_Activity, or
 * point the "vipgame.server" property at another local server before the activity starts.
 */
package com.king.vipgameonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.king.vipgameonline.fragment.Edit_Profile_Fragment;
import com.king.vipgameonline.fragment.Profile_fragment;
import com.king.vipgameonline.model.Register_data;
import com.king.vipgameonline.network.APIClient;
import com.king.vipgameonline.network.NetworkInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import gameserver.GameServer;

/** Issue 9: profile, change password, edit profile, share and earn, terms, how to play. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends ServerTest {

    /**
     * The player registered by openProfile, whose stored password the password tests compare
     * against.
     */
    private Register_data user;

    /** A registered user's Home_Activity with Profile_fragment opened from the drawer and loaded. */
    private Home_Activity openProfile() throws Exception {
        // registeredUser needs an Activity, so a bare one is built for it.
        Activity start = Robolectric.buildActivity(Activity.class).setup().get();
        user = registeredUser(start, "9876500003", "Asha");
        Home_Activity home = Robolectric.buildActivity(Home_Activity.class).setup().get();
        // The wait needs both the fragment and a filled username, so the checks run after the
        // profile data has arrived.
        home.findViewById(R.id.profile).performClick();
        waitUntil(() -> shown(home) instanceof Profile_fragment && !text(home, R.id.username).isEmpty());
        return home;
    }

    @Test
    public void profileShowsProfileView() throws Exception {
        Home_Activity home = openProfile();
        // name and full_name both show the registered name; username and mob both show the phone
        // number.
        assertEquals("Asha", text(home, R.id.name));
        assertEquals("9876500003", text(home, R.id.username));
        assertEquals("9876500003", text(home, R.id.mob));
        assertEquals("Asha", text(home, R.id.full_name));
    }

    @Test
    public void changePasswordChecksTheFormThenSavesTheNewOne() throws Exception {
        Home_Activity home = openProfile();
        home.findViewById(R.id.change_password).performClick();
        idle();
        Dialog dialog = dialogWith(R.id.old_password);
        EditText old = dialog.findViewById(R.id.old_password);
        EditText next = dialog.findViewById(R.id.new_password);
        EditText confirm = dialog.findViewById(R.id.confirm_password);

        old.setText("wrong");
        dialog.findViewById(R.id.send_change_password_request).performClick();
        // The old password is compared with the stored one first, and a mismatch is reported on
        // the old field.
        assertEquals("Old password is wrong", old.getError().toString());

        old.setText(user.getpPassword());
        next.setText("abc789");
        confirm.setText("abc780");
        dialog.findViewById(R.id.send_change_password_request).performClick();
        // New and confirm differing is reported on the new field.
        assertEquals("password not match", next.getError().toString());

        next.setText(user.getpPassword());
        confirm.setText(user.getpPassword());
        dialog.findViewById(R.id.send_change_password_request).performClick();
        // Reusing the old password as the new one is refused on the old field, and the dialog
        // stays open.
        assertEquals("new Password not match to old password", old.getError().toString());
        assertTrue(dialog.isShowing());

        next.setText("abc789");
        confirm.setText("abc789");
        dialog.findViewById(R.id.send_change_password_request).performClick();
        // A valid change closes the dialog at once; the saved change_pwd preference is then polled
        // until it holds the new password.
        assertFalse(dialog.isShowing());
        waitUntil(() -> "abc789".equals(context().getSharedPreferences("id", Context.MODE_PRIVATE).getString("change_pwd", "")));
        // login is looked up by the Firebase uid, so the server's stored password is read back
        // through it.
        String fId = com.google.firebase.auth.FirebaseAuth.getInstance().getCurrentUser().getUid();
        assertEquals("abc789", APIClient.getClient(context(), "login.php").create(NetworkInterface.class)
                .login(fId).execute().body().getData().get(0).getpPassword());
    }

    @Test
    public void aRejectedPasswordChangeSaysSoAndKeepsTheOldOne() throws Exception {
        Home_Activity home = openProfile();
        home.findViewById(R.id.change_password).performClick();
        idle();
        Dialog dialog = dialogWith(R.id.old_password);
        ((EditText) dialog.findViewById(R.id.old_password)).setText(user.getpPassword());
        ((EditText) dialog.findViewById(R.id.new_password)).setText("abc789");
        ((EditText) dialog.findViewById(R.id.confirm_password)).setText("abc789");
        // Port 0 lets the system choose a free port; vipgame.server then routes the app's request
        // to this server, which does not know the user, so the change fails.
        GameServer other = GameServer.start(0); // a server that does not know this user
        try {
            System.setProperty("vipgame.server", "http://127.0.0.1:" + other.port() + "/");
            dialog.findViewById(R.id.send_change_password_request).performClick();
            waitUntil(() -> "Password not changed".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Stopped in finally so the server shuts down even if the wait fails.
            other.stop();
        }
        // The rejected change leaves change_pwd at the old password.
        assertEquals(user.getpPassword(), context().getSharedPreferences("id", Context.MODE_PRIVATE).getString("change_pwd", ""));
    }

    @Test
    public void editProfileSendsTheNewNameAndShowsItInProfile() throws Exception {
        Home_Activity home = openProfile();
        home.findViewById(R.id.edit).performClick();
        // The edit form is waited for until first_name holds the current name.
        waitUntil(() -> shown(home) instanceof Edit_Profile_Fragment && !text(home, R.id.first_name).isEmpty());
        assertEquals("Asha", text(home, R.id.first_name));
        assertEquals("9876500003", text(home, R.id.mob));

        ((EditText) home.findViewById(R.id.first_name)).setText("Meera");
        ((EditText) home.findViewById(R.id.last_name)).setText("Rao");
        // Submit must return to Profile_fragment showing the new first name.
        home.findViewById(R.id.submit).performClick();
        waitUntil(() -> shown(home) instanceof Profile_fragment && text(home, R.id.name).equals("Meera"));
        assertEquals("Profile updated", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareAndEarnShowsTheOfferAndSendsTheMessageWithTheReferCode() {
        // commit writes the refer code synchronously, before the activity reads it.
        context().getSharedPreferences("id", Context.MODE_PRIVATE).edit().putString("sharecode", "VG0042").commit();
        // tc is static HTML; the TextView must show the text without tags and carry a bold span.
        Home_Activity.tc = "<b>5%</b> commission";
        Activity share = Robolectric.buildActivity(Share_Earn_Activty.class).setup().get();
        TextView tc = share.findViewById(R.id.tc);
        assertEquals("5% commission", tc.getText().toString().trim());
        assertTrue(((Spanned) tc.getText()).getSpans(0, tc.length(), StyleSpan.class).length > 0);

        share.findViewById(R.id.share).performClick();
        Intent[] sent = new Intent[1];
        // The share intent may start after a delay, so it is polled; the array lets the lambda
        // hand it out.
        waitUntil(() -> (sent[0] = shadowOf(share).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_SEND, sent[0].getAction());
        assertEquals("com.whatsapp", sent[0].getPackage());
        assertEquals("Join the games with my refer code VG0042 and get a joining bonus.",
                sent[0].getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareTextsWithoutAPlaceholderOrEndingInOneAreSent() throws Exception {
        context().getSharedPreferences("id", Context.MODE_PRIVATE).edit().putString("sharecode", "VG0042").commit();
        // Two share texts: one with no $, and one ending in $, which is where the refer code goes.
        HttpServer http = AdminUpdateTest.serve("/message.php",
                "{\"result\":\"success\",\"message\":[{\"shareEarn\":\"Join the games.\"},{\"shareEarn\":\"My code $\"}]}");
        try {
            System.setProperty("vipgame.server", AdminUpdateTest.base(http));
            Activity share = Robolectric.buildActivity(Share_Earn_Activty.class).setup().get();
            share.findViewById(R.id.share).performClick();
            Intent[] sent = new Intent[1];
            waitUntil(() -> (sent[0] = shadowOf(share).getNextStartedActivity()) != null);
            // Both texts are sent: in one the $ becomes VG0042, the other goes unchanged.
            assertEquals("My code VG0042", sent[0].getStringExtra(Intent.EXTRA_TEXT));
            assertEquals("Join the games.", shadowOf(share).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
        } finally {
            // stop(0) shuts the server without waiting for open exchanges.
            http.stop(0);
        }
    }

    @Test
    public void termsShowTheTermsAsHtmlAndHowToPlayOpens() {
        // terms is static HTML and, like tc, must be shown rendered with its bold span.
        Home_Activity.terms = "<b>Play</b> fair";
        Activity terms = Robolectric.buildActivity(TermCondition_Activity.class).setup().get();
        TextView term = terms.findViewById(R.id.term);
        assertEquals("Play fair", term.getText().toString().trim());
        assertTrue(((Spanned) term.getText()).getSpans(0, term.length(), StyleSpan.class).length > 0);

        Activity howToPlay = Robolectric.buildActivity(How_to_play_Activity.class).setup().get();
        // How to play only has to open with a content view.
        assertTrue(howToPlay.findViewById(android.R.id.content) != null);
    }
}
