// Stand-in for Firebase Realtime Database's DatabaseReference: a location in the in-memory tree of
// FirebaseDatabase that can be written to.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DatabaseReference extends Query {

    private static long lastPushKey;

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

    // The time in milliseconds, moved on by one where a key was already made in that millisecond.
    private static synchronized String nextPushKey() {
        lastPushKey = Math.max(System.currentTimeMillis(), lastPushKey + 1);
        return String.format("%015d", lastPushKey);
    }
}
