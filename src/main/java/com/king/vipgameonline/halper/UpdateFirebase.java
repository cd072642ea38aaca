/*
 * Returns Firebase Realtime Database references: a user's node under "Users" keyed by uid, and the
 * top-level "Lock" node.
 */
package com.king.vipgameonline.halper;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class UpdateFirebase {

    public static DatabaseReference getUser(String uid) {
        return FirebaseDatabase.getInstance().getReference().child("Users").child(uid);
    }

    public static DatabaseReference getUserLock() {
        return FirebaseDatabase.getInstance().getReference().child("Lock");
    }
}
