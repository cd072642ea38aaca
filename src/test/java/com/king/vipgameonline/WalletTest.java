/*
 * Exercises the Wallet screen of Home_Activity against the game server. It covers the balance
 * shown, the add-money dialog with its payment modes, gateway payments credited to the balance,
 * the QR page, and withdrawals with their limits. openWallet registers a user, seeds the balance
 * through add_money_new.php and waits until the Wallet shows that balance; the other helpers then
 * work on the same home. RazorpayPaid and CashfreePaid decide whether a gateway reports success.
 * The @After method resets both so a paid state cannot carry into the next test.
 */
package com.king.vipgameonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cashfree.pg.CFPaymentActivity;
import com.cashfree.pg.CashfreePaid;
import com.cashfree.pg.utils.ApiConstants;
import com.king.vipgameonline.model.Register_data;
import com.king.vipgameonline.network.APIClient;
import com.king.vipgameonline.network.NetworkInterface;
import com.razorpay.RazorpayPaid;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 8: the Wallet fragment — balance, add money through a payment mode, the QR page, withdraw. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest extends ServerTest {
    /**
     * Both are set by openWallet, so tests that skip it must not use them.
     */
    Home_Activity home;
    Register_data user;

    @After
    public void unpaid() {
        RazorpayPaid.set(false);
        CashfreePaid.set(false);
    }

    /** A registered user with the given balance on Home_Activity, its settings (limits) loaded, the Wallet open. */
    void openWallet(String mobile, int balance) throws Exception {
        user = registeredUser(Robolectric.buildActivity(Activity.class).setup().get(), mobile, "Ravi");
        // A zero balance skips the seeding call, so the user keeps the balance the server gives at
        // registration.
        if (balance > 0)
            APIClient.getClient(context(), "add_money_new.php").create(NetworkInterface.class)
                    .add_Wallet("2024-01-01", user.getP_id(), "seed", "", "" + balance, "10:00", "").execute();
        // messageModule is static and may still hold a value from an earlier test, so it is
        // cleared. The wait below then proves this Home_Activity loaded it.
        Home_Activity.messageModule = null;
        home = Robolectric.buildActivity(Home_Activity.class).setup().get();
        waitUntil(() -> Home_Activity.messageModule != null);
        while (shadowOf(home).getNextStartedActivity() != null) ; // the notification permission request
        // Opens the Wallet. info() is null until the fragment's view exists, hence the null check
        // in the wait.
        home.findViewById(R.id.navigation_artists).performClick();
        waitUntil(() -> info() != null && info().getText().toString().equals("Rs." + balance));
    }

    TextView info() {
        return home.findViewById(R.id.info);
    }

    Dialog addMoney(String amount) {
        home.findViewById(R.id.add_money).performClick();
        idle();
        // The dialog is found by its payment_option list, not by being the latest one.
        Dialog dialog = dialogWith(R.id.payment_option);
        ((EditText) dialog.findViewById(R.id.e_amnt)).setText(amount);
        return dialog;
    }

    static void tap(Dialog dialog, String mode) {
        // Only the rows already laid out as children are searched, matching the exact text. A
        // missing mode fails the test.
        RecyclerView modes = dialog.findViewById(R.id.payment_option);
        for (int i = 0; i < modes.getChildCount(); i++) {
            TextView row = (TextView) modes.getChildAt(i);
            if (row.getText().toString().equals(mode)) {
                row.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no payment mode " + mode);
    }

    /** Reopens the Wallet (qr_btn) and waits for the balance it reads from wallet_check.php. */
    void balanceIs(int balance) {
        home.findViewById(R.id.qr_btn).performClick();
        waitUntil(() -> info().getText().toString().equals("Rs." + balance));
    }

    @Test
    public void walletShowsBalanceAndAddMoneyListsModes() throws Exception {
        openWallet("9876500001", 300);
        Dialog dialog = addMoney("");
        assertTrue(dialog.isShowing());
        assertEquals("Add money with any UPI app.", ((TextView) dialog.findViewById(R.id.addtxt)).getText().toString());
        RecyclerView modes = dialog.findViewById(R.id.payment_option);
        // There are exactly three modes, in this order.
        assertEquals(3, modes.getChildCount());
        assertEquals("Razorpay", ((TextView) modes.getChildAt(0)).getText().toString());
        assertEquals("Cashfree", ((TextView) modes.getChildAt(1)).getText().toString());
        assertEquals("QR Code", ((TextView) modes.getChildAt(2)).getText().toString());
    }

    @Test
    public void paidGatewaysCreditTheWalletAndCloseTheDialog() throws Exception {
        openWallet("9876500002", 0);
        RazorpayPaid.set(true);
        Dialog dialog = addMoney("200");
        tap(dialog, "Razorpay");
        // The tapped amount is kept in the static paybaleAmount before the gateway reports back.
        assertEquals("200", Home_Activity.paybaleAmount);
        waitUntil(() -> !dialog.isShowing());
        // the credit shows at once, in the Wallet and the top bar, without reopening the tab
        waitUntil(() -> info().getText().toString().equals("Rs.200"));
        // The top bar's qr_btn shows the same balance text.
        assertEquals("Rs.200", text(home, R.id.qr_btn));

        CashfreePaid.set(true);
        Dialog second = addMoney("150");
        tap(second, "Cashfree");
        // Cashfree is started for a result with ApiConstants.REQ_CODE. The test runs that activity
        // and hands its result back to home, as the system would.
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(ApiConstants.REQ_CODE, started.requestCode);
        CFPaymentActivity payment = Robolectric.buildActivity(CFPaymentActivity.class, started.intent).setup().get();
        shadowOf(home).receiveResult(started.intent, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
        waitUntil(() -> !second.isShowing());
        // 200 from Razorpay plus 150 from Cashfree gives 350.
        balanceIs(350);
    }

    @Test
    public void aPaymentConfirmedWithNoAddMoneyDialogOpenIsCredited() throws Exception {
        openWallet("9876500007", 0); // e.g. Home_Activity recreated while the gateway was open
        // Sets the amount a tap would have stored, then calls the success callback directly.
        Home_Activity.paybaleAmount = "200";
        home.onPaymentSuccess("pay_1");
        waitUntil(() -> !home.dialog.isShowing());
        balanceIs(200);
    }

    @Test
    public void addMoneyNeedsTheMinimumAndUnpaidEndsInTheErrorToast() throws Exception {
        openWallet("9876500003", 0);
        Dialog dialog = addMoney("");
        tap(dialog, "Razorpay");
        // The empty amount falls below the minimum. So does 99 for the QR mode, and no activity
        // starts.
        assertEquals("Minimum amount is Rs.100", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.e_amnt)).setText("99");
        // Clearing the toasts means the next assertion can only pass on a newly shown toast.
        ShadowToast.reset();
        tap(dialog, "QR Code");
        assertEquals("Minimum amount is Rs.100", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        ((EditText) dialog.findViewById(R.id.e_amnt)).setText("100");
        // 100 meets the minimum. With RazorpayPaid false the payment ends in the cancel toast, the
        // dialog stays open and the balance stays 0.
        tap(dialog, "Razorpay");
        assertEquals("Payment cancelled", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        balanceIs(0);
    }

    @Test
    public void qrModeOpensTheQrPageWithTheServersImage() throws Exception {
        openWallet("9876500004", 0);
        tap(addMoney("100"), "QR Code");
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(QrActivity.class.getName(), next.getComponent().getClassName());
        QrActivity qr = Robolectric.buildActivity(QrActivity.class, next).setup().get();
        ImageView image = qr.findViewById(R.id.qr_image);
        // the game server's placeholder image, loaded from the server itself
        waitUntil(() -> image.getDrawable() instanceof BitmapDrawable);
        // Glide keeps its request on the view under this tag. The request's text includes the
        // model URL, which must carry this test's server port.
        String request = image.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag).toString();
        assertTrue(request, request.contains("model=http://127.0.0.1:" + server.port() + "/qr.png"));
    }

    @Test
    public void qrPageClosedBeforeTheServerAnswersLeavesNoDialogAndIgnoresTheAnswer() throws Exception {
        ActivityController<QrActivity> qr = Robolectric.buildActivity(QrActivity.class);
        synchronized (server) { // the game server handles requests under this lock: it answers after the page is gone
            qr.setup();
            // The page is destroyed while the lock is still held, so no answer can be handled
            // before it is gone.
            qr.pause().stop().destroy();
        }
        // The loading dialog is no longer showing after the page is destroyed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Once the lock is released the answer comes in, and it is handled on the main looper with
        // the page already destroyed.
        answersArrive();
    }

    @Test
    public void withdrawAsksForBankDetailsThenPaysOutToThem() throws Exception {
        openWallet("9876500005", 1000);
        home.findViewById(R.id.withdraw).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(Register_Activity.class.getName(), next.getComponent().getClassName());
        // No mob extra means Register_Activity opens in account-details mode.
        assertFalse(next.hasExtra("mob"));
        Register_Activity details = Robolectric.buildActivity(Register_Activity.class, next).setup().get();
        ((EditText) details.findViewById(R.id.pass)).setText("Ravi Kumar");
        ((EditText) details.findViewById(R.id.re_pass)).setText("SBIN0001234");
        ((EditText) details.findViewById(R.id.account_number)).setText("12345678901");
        ((EditText) details.findViewById(R.id.c_account_number)).setText("12345678901");
        ((EditText) details.findViewById(R.id.upi_number)).setText("ravi@upi");
        // Saving stores the account number, so the next withdraw click opens the amount dialog
        // instead.
        details.findViewById(R.id.save_account_detail).performClick();
        details.finish();

        home.findViewById(R.id.withdraw).performClick();
        idle();
        Dialog dialog = dialogWith(R.id.submit2);
        ((EditText) dialog.findViewById(R.id.e_amnt)).setText("600");
        dialog.findViewById(R.id.submit2).performClick();
        waitUntil(() -> !dialog.isShowing());
        // 1000 minus the 600 withdrawn leaves 400.
        waitUntil(() -> info().getText().toString().equals("Rs.400"));

        Wallet_History_Activity statement = Robolectric.buildActivity(Wallet_History_Activity.class).setup().get();
        RecyclerView rows = statement.findViewById(R.id.statement_recy);
        waitUntil(() -> rows.getChildCount() > 0);
        View row = rows.getChildAt(0);
        assertEquals("Withdrawal", ((TextView) row.findViewById(R.id.desc)).getText().toString());
        // Row 0 holds the withdrawal, shown as a negative amount.
        assertEquals("-600", ((TextView) row.findViewById(R.id.amount)).getText().toString());
    }

    @Test
    public void withdrawKeepsToTheLimitsAndTheBalance() throws Exception {
        openWallet("9876500006", 1000);
        // A saved account number skips the bank-details screen, so withdraw opens the amount
        // dialog directly.
        context().getSharedPreferences("id", 0).edit().putString("accountNumber", "12345678901").apply();
        home.findViewById(R.id.withdraw).performClick();
        idle();
        Dialog dialog = dialogWith(R.id.submit2);
        EditText amount = dialog.findViewById(R.id.e_amnt);
        View submit = dialog.findViewById(R.id.submit2);
        // Each amount breaks one rule: empty; below the 500 minimum; above the 20000 maximum; and
        // 1001, which is within the limits but above the 1000 balance.
        String[][] cases = {
                {"", "Enter amount"},
                {"499", "Minimum withdraw amount is Rs.500"},
                {"20001", "Maximum withdraw amount is Rs.20000"},
                {"1001", "Insufficient wallet balance"}};
        for (String[] c : cases) {
            amount.setText(c[0]);
            submit.performClick();
            idle();
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        // No case was accepted, so the dialog stays open and the balance is unchanged.
        assertTrue(dialog.isShowing());
        balanceIs(1000);
    }
}
