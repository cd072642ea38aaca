/*
 * Reads and writes a payment configuration object stored under the PAYMENT node of the Firebase
 * Realtime Database. get must be called first, since it stores the context and database reference
 * the other two methods use, and it returns this for chaining. Writes take the default id from
 * private shared preferences, and reads are delivered through a caller-supplied listener.
 */
package com.king.vipgameonline.halper;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.king.vipgameonline.model.PaymentModule;

public class FirebaseManager {
    private static final String PAYMENT_MANAGER = "pay_manager";
    private static final String DEFAULT_ID = "default_id";

    DatabaseReference databaseReference;
    Context context;

    public FirebaseManager get(Context context) {
        this.context = context;
        databaseReference = FirebaseDatabase.getInstance().getReference().child("PAYMENT");
        return this;
    }

    /**
     * Replaces the whole PAYMENT node with paymentModule after stamping it with the saved default
     * id, or a single space when none is saved; success and failure are only logged.
     */
    public void setDefaultPaymentMethod(PaymentModule paymentModule) {
        SharedPreferences preferences = context.getSharedPreferences(PAYMENT_MANAGER, Context.MODE_PRIVATE);

        String id = preferences.getString(DEFAULT_ID, " ");
        paymentModule.setDefaultMethodeId(id);

        databaseReference.setValue(paymentModule).addOnCompleteListener((Task<Void> task) -> {
            if (task.isSuccessful() && task.isComplete()) {
                Log.e("DefaultPaymentMethode", "onComplete: Set Successfully");
            } else {
                Log.e("DefaultPaymentMethode", "onComplete: else condition" + task.getException());
            }
        });
    }

    /**
     * Attaches a persistent listener that receives the current PAYMENT value and then each change;
     * it is not removed here, so the caller owns detaching it.
     */
    public void getDefaultPaymentMethode(ValueEventListener valueEventListener) {
        databaseReference.addValueEventListener(valueEventListener);
    }


}
