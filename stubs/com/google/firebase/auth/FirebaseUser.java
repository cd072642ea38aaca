// Stand-in for Firebase Authentication's FirebaseUser: a phone-number user kept in memory.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {

    private final String uid;
    private final String phoneNumber;

    FirebaseUser(String uid, String phoneNumber) {
        this.uid = uid;
        this.phoneNumber = phoneNumber;
    }

    public String getUid() {
        return uid;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    // Accepted and not kept: nothing reads the e-mail back.
    public Task<Void> updateEmail(String email) {
        return Tasks.forResult(null);
    }

    // Accepted and not kept: nothing signs in with a password.
    public Task<Void> updatePassword(String password) {
        return Tasks.forResult(null);
    }
}
