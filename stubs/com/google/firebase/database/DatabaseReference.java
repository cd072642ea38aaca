// Stand-in for Firebase Realtime Database's DatabaseReference: a location in the in-memory tree of
// FirebaseDatabase that can be written to.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;

public class DatabaseReference extends Query {

    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final SecureRandom random = new SecureRandom();
    private static final int[] lastRandom = new int[12];
    private static long lastPushTime;

    DatabaseReference(String[] path) {
        super(path, null, null);
    }

    public DatabaseReference child(String path) {
        String[] segments = FirebaseDatabase.split(path);
        String[] childPath = new String[this.path.length + segments.length];
        System.arraycopy(this.path, 0, childPath, 0, this.path.length);
        System.arraycopy(segments, 0, childPath, this.path.length, segments.length);
        return new DatabaseReference(childPath);
    }

    public String getKey() {
        return key();
    }

    // null deletes the value at this location.
    public Task<Void> setValue(Object value) {
        FirebaseDatabase.write(path, value);
        return Tasks.forResult(null);
    }

    // A child with a new unique key; keys made later sort after keys made earlier.
    public DatabaseReference push() {
        return child(nextPushKey());
    }

    private static synchronized String nextPushKey() {
        long now = System.currentTimeMillis();
        if (now > lastPushTime) {
            for (int i = 0; i < lastRandom.length; i++) {
                lastRandom[i] = random.nextInt(64);
            }
            lastPushTime = now;
        } else {
            // Same (or an earlier) millisecond: count the random part up by one.
            int i = lastRandom.length - 1;
            while (i >= 0 && lastRandom[i] == 63) {
                lastRandom[i] = 0;
                i--;
            }
            if (i >= 0) {
                lastRandom[i]++;
            }
        }
        StringBuilder key = new StringBuilder();
        long time = lastPushTime;
        for (int i = 0; i < 8; i++) {
            key.insert(0, PUSH_CHARS.charAt((int) (time % 64)));
            time /= 64;
        }
        for (int r : lastRandom) {
            key.append(PUSH_CHARS.charAt(r));
        }
        return key.toString();
    }
}
