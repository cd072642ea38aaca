/*
 * Shows the wallet balance and starts adding or withdrawing money. getdata loads the balance for
 * the saved id from wallet_check.php into balance and info, and passes the same text to
 * Home_Activity.updateWalletListener when one is set. addMoney opens a dialog whose
 * payment_adapter calls payment_mode with the chosen mode; closing that dialog reloads the
 * balance. withdrawMoney needs saved bank details and checks the amount against the minimum, the
 * maximum and the last loaded balance. withdrawal then sends the amount with the saved details to
 * withdrawal.php and reloads the balance on success.
 */
package com.king.vipgameonline.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cashfree.pg.CFPaymentService;
import com.king.vipgameonline.Home_Activity;
import com.king.vipgameonline.QrActivity;
import com.king.vipgameonline.R;
import com.king.vipgameonline.Register_Activity;
import com.king.vipgameonline.adapter.payment_adapter;
import com.king.vipgameonline.model.Add_wallet_Amount;
import com.king.vipgameonline.model.Model;
import com.king.vipgameonline.model.Wallet_balance;
import com.king.vipgameonline.network.APIClient;
import com.king.vipgameonline.network.NetworkInterface;
import com.razorpay.Checkout;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Wallet screen: balance from wallet_check.php, an add-money dialog listing the payment modes
 * (Razorpay, Cashfree, QR Code) and a withdraw dialog that sends the saved bank details to
 * withdrawal.php.
 */
public class Wallet extends Fragment {

    private static final String TAG = "Wallet";
    private static final String RAZORPAY_KEY = "rzp_test_key";

    TextView info;
    Button add_money, withdraw;
    EditText e_amnt;
    /**
     * The "id" file that Login_Activity fills. It also holds the bank fields that withdrawMoney
     * and withdrawal read.
     */
    SharedPreferences sharedPreferences;
    /**
     * The user id sent to both PHP calls. It is an empty string when nothing is saved.
     */
    String id;
    /**
     * Last loaded balance. It stays 0 until a successful load and is the upper limit for a
     * withdrawal.
     */
    int balance = 0;
    ProgressDialog dialog;
    /**
     * Kept in fields so that later callbacks can close or hand off these dialogs.
     */
    AlertDialog addMoneyDialog, withdrawDialog;

    public Wallet() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallet, container, false);

        // Preferences and the id are only read while the fragment is attached to an activity.
        if (getActivity() != null) {
            sharedPreferences = getActivity().getSharedPreferences("id", Context.MODE_PRIVATE);
            id = sharedPreferences.getString("id", "");
        }
        dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);

        info = view.findViewById(R.id.info);
        add_money = view.findViewById(R.id.add_money);
        withdraw = view.findViewById(R.id.withdraw);

        add_money.setOnClickListener(v -> addMoney());
        withdraw.setOnClickListener(v -> withdrawMoney());

        // Loads the balance as soon as the view is built.
        getdata();

        return view;
    }

    /**
     * Fetches the balance. Only a "success" answer changes balance and the text; any other answer
     * leaves both as they were.
     */
    void getdata() {
        try {
            APIClient.getClient(getActivity(), "wallet_check.php").create(NetworkInterface.class).wallet_check(id).enqueue(new Callback<Wallet_balance>() {

                @Override
                public void onResponse(Call<Wallet_balance> call, Response<Wallet_balance> response) {
                    if (response.body() != null) {
                        if (response.body().getRes().equals("success")) {
                            // A missing or non-integer wallet value gives Rs.0. For example, "250"
                            // shows Rs.250, while "250.50" fails parseInt and stays 0.
                            int x = 0;
                            if (response.body().getWallet() != null) {
                                try {
                                    x = Integer.parseInt(response.body().getWallet());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            balance = x;
                            info.setText("Rs." + x);
                            // The listener is a static on Home_Activity and may be unset, so it is
                            // checked before use.
                            if (Home_Activity.updateWalletListener != null)
                                Home_Activity.updateWalletListener.updateWallet("Rs." + x);
                        }
                    }
                }

                @Override
                public void onFailure(Call<Wallet_balance> call, Throwable t) {
                    // Guarded so that a toast shown after the fragment has detached does not break
                    // the callback.
                    try {
                        Toast.makeText(getActivity(), "" + t.getMessage(), Toast.LENGTH_LONG).show();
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
     * Builds the add-money dialog each time it is called and keeps its amount field in e_amnt for
     * payment_mode.
     */
    void addMoney() {
        if (getActivity() == null)
            return;
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.add_money, null, false);
        TextView addtxt = view.findViewById(R.id.addtxt);
        // payment_mode runs later from the adapter and reads the amount from this field, so it
        // must come from the dialog that is currently open.
        e_amnt = view.findViewById(R.id.e_amnt);
        RecyclerView payment_option = view.findViewById(R.id.payment_option);

        addtxt.setText(Home_Activity.addmoney);

        // These names must match the case labels in payment_mode exactly; a name with no matching
        // case does nothing.
        List<Model> modes = new ArrayList<>();
        modes.add(new Model("Razorpay"));
        modes.add(new Model("Cashfree"));
        modes.add(new Model("QR Code"));
        payment_option.setLayoutManager(new LinearLayoutManager(getActivity()));
        payment_option.setAdapter(new payment_adapter(getActivity(), modes, this));

        // The dismiss listener reloads the balance however the dialog closes.
        addMoneyDialog = new AlertDialog.Builder(getActivity()).setView(view).create();
        addMoneyDialog.setOnDismissListener(d -> getdata()); // a paid credit closes it: show the new balance
        if (getActivity() instanceof Home_Activity)
            ((Home_Activity) getActivity()).alertDialog = addMoneyDialog;
        addMoneyDialog.show();
    }

    /**
     * Runs when a payment mode is tapped in the add-money list. The amount must be a whole number
     * of at least Home_Activity.add_validation, or parseInt throws. For example, with a minimum of
     * 100, "50" only shows the toast.
     */
    public void payment_mode(String name) {
        String amount = e_amnt.getText().toString().trim();
        if (amount.isEmpty() || Integer.parseInt(amount) < Home_Activity.add_validation) {
            Toast.makeText(getActivity(), "Minimum amount is Rs." + Home_Activity.add_validation, Toast.LENGTH_SHORT).show();
            return;
        }
        // The checked amount is stored on Home_Activity before any payment screen opens, so every
        // mode, QR included, can read it there.
        Home_Activity.paybaleAmount = amount;

        switch (name) {
            case "Razorpay":
                try {
                    Checkout checkout = new Checkout();
                    checkout.setKeyID(RAZORPAY_KEY);
                    JSONObject options = new JSONObject();
                    options.put("name", getString(R.string.app_name));
                    options.put("description", "Add money");
                    options.put("currency", "INR");
                    // Razorpay takes the amount in paise, so "500" becomes 50000.
                    options.put("amount", Integer.parseInt(amount) * 100);
                    checkout.open(getActivity(), options);
                } catch (Exception e) {
                    // A checkout error is only logged, and the dialog stays open.
                    Log.e(TAG, "payment_mode: " + e.getMessage());
                }
                break;
            case "Cashfree":
                Map<String, String> params = new HashMap<>();
                // The order id is built from the current time in milliseconds, so each tap gets a
                // new order.
                params.put("orderId", "ORDER" + System.currentTimeMillis());
                params.put("orderAmount", amount);
                params.put("orderCurrency", "INR");
                params.put("orderNote", "Add money");
                params.put("customerName", sharedPreferences.getString("name", ""));
                params.put("customerPhone", sharedPreferences.getString("mob", ""));
                CFPaymentService.getCFPaymentServiceInstance().doPayment(getActivity(), params, "", "TEST");
                break;
            case "QR Code":
                // The QR screen gets no extras; the amount was already stored in
                // Home_Activity.paybaleAmount.
                startActivity(new Intent(getActivity(), QrActivity.class));
                break;
        }
    }

    /**
     * Without a saved account number the user is sent to Register_Activity instead of the dialog
     * opening.
     */
    void withdrawMoney() {
        if (getActivity() == null)
            return;
        String accountNumber = sharedPreferences.getString("accountNumber", "");
        if (accountNumber.trim().isEmpty()) {
            Toast.makeText(getActivity(), "Please save your bank details first", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(getActivity(), Register_Activity.class));
            return;
        }
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.withdraw_money, null, false);
        EditText amountText = view.findViewById(R.id.e_amnt);
        Button submit2 = view.findViewById(R.id.submit2);

        submit2.setOnClickListener(v -> {
            String amount = amountText.getText().toString().trim();
            if (amount.isEmpty()) {
                Toast.makeText(getActivity(), "Enter amount", Toast.LENGTH_SHORT).show();
                return;
            }
            // The amount must be a whole number, or parseInt throws.
            int value = Integer.parseInt(amount);
            // Checked in this order: minimum, then maximum, then balance. For example, with a
            // balance of 300, a request of 500 that lies between the limits is refused as
            // insufficient.
            if (value < Home_Activity.withdraw_validation) {
                Toast.makeText(getActivity(), "Minimum withdraw amount is Rs." + Home_Activity.withdraw_validation, Toast.LENGTH_SHORT).show();
            } else if (value > Home_Activity.maxWithdraw_validation) {
                Toast.makeText(getActivity(), "Maximum withdraw amount is Rs." + Home_Activity.maxWithdraw_validation, Toast.LENGTH_SHORT).show();
            } else if (value > balance) {
                Toast.makeText(getActivity(), "Insufficient wallet balance", Toast.LENGTH_SHORT).show();
            } else {
                withdrawal(amount);
            }
        });

        withdrawDialog = new AlertDialog.Builder(getActivity()).setView(view).create();
        withdrawDialog.show();
    }

    /**
     * Sends the withdrawal request with today's date and the saved name, UPI number, mobile number
     * and bank details. The progress dialog covers the request until its callback dismisses it.
     */
    void withdrawal(String amount) {
        dialog.show();
        try {
            // The date is formatted as year-month-day using the device's default locale.
            String current_date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Calendar.getInstance().getTime());
            APIClient.getClient(getActivity(), "withdrawal.php").create(NetworkInterface.class)
                    .withdrawal(current_date,
                            id,
                            sharedPreferences.getString("name", ""),
                            sharedPreferences.getString("upiNumber", ""),
                            sharedPreferences.getString("mob", ""),
                            amount,
                            sharedPreferences.getString("accountNumber", ""),
                            sharedPreferences.getString("accountIfsc", ""),
                            sharedPreferences.getString("accountHolderName", ""))
                    .enqueue(new Callback<Add_wallet_Amount>() {
                        @Override
                        public void onResponse(Call<Add_wallet_Amount> call, Response<Add_wallet_Amount> response) {
                            dialog.dismiss();
                            if (response.body() != null) {
                                // The server's message is shown whatever the result is.
                                Toast.makeText(getActivity(), "" + response.body().getMsg(), Toast.LENGTH_SHORT).show();
                                // Only a success answer closes the withdraw dialog and reloads the
                                // balance; otherwise the dialog stays open so the user can try
                                // again.
                                if (response.body().getResult().equals("success")) {
                                    withdrawDialog.dismiss();
                                    getdata();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<Add_wallet_Amount> call, Throwable t) {
                            dialog.dismiss();
                            // The withdraw dialog stays open after a network failure, so the same
                            // amount can be submitted again.
                            Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            // Covers failures while building the client or the call, and dismisses the progress
            // dialog because no callback will run.
            Toast.makeText(getActivity(), "" + e.toString(), Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        }
    }
}
