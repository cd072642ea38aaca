// Stand-in for Firebase Authentication's FirebaseAuth: phone sign-in checked against the codes issued by the
// PhoneAuthProvider stand-in; the same phone number always gets the same uid while the process lives.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseException;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {

    private static final FirebaseAuth instance = new FirebaseAuth();
    // phone number -> uid
    private static final Map<String, String> uids = new HashMap<>();
    private static volatile FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }

    public Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        String[] verification;
        synchronized (PhoneAuthProvider.verifications) {
            verification = PhoneAuthProvider.verifications.get(credential.verificationId);
        }
        if (verification == null || !verification[1].equals(credential.code)) {
            new Handler(Looper.getMainLooper()).post(() ->
                    source.setException(new FirebaseException("The verification code is invalid.")));
            return source.getTask();
        }
        String phoneNumber = verification[0];
        String uid;
        synchronized (uids) {
            uid = uids.get(phoneNumber);
            if (uid == null) {
                uid = UUID.randomUUID().toString().replace("-", "").substring(0, 28);
                uids.put(phoneNumber, uid);
            }
        }
        FirebaseUser user = new FirebaseUser(uid, phoneNumber);
        currentUser = user;
        new Handler(Looper.getMainLooper()).post(() -> source.setResult(new AuthResult(user)));
        return source.getTask();
    }
}
