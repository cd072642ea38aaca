/*
 * Launches MainActivity with nobody signed in, follows its next started intent into
 * Login_Activity, and prints that screen's visible text. visibleText walks a view tree depth first
 * and skips any view that is not VISIBLE, together with its children. It writes each TextView's
 * text, or its hint when the text is empty, on its own indented line; SignInTest reuses it.
 */
package com.king.vipgameonline;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The README's start: the stand-in game server, then MainActivity under Robolectric, printing where it lands. */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest extends ServerTest {
    @Test
    public void mainActivityWithNobodySignedInReachesLogin() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Login_Activity.class.getName(), next.getComponent().getClassName());
        Activity login = Robolectric.buildActivity(Login_Activity.class, next).setup().get();
        StringBuilder text = new StringBuilder();
        visibleText(login.getWindow().getDecorView(), text);
        System.out.println("MainActivity reached " + login.getClass().getSimpleName() + ":" + text);
    }

    static void visibleText(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView t = (TextView) view;
            // For example, an empty EditText with a hint adds the hint, while a TextView with
            // neither text nor hint adds nothing.
            CharSequence s = t.getText().length() > 0 ? t.getText() : t.getHint();
            if (s != null && s.length() > 0) out.append("\n  ").append(s);
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) visibleText(g.getChildAt(i), out);
        }
    }
}
