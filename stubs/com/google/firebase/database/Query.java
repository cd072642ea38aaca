// Stand-in for Firebase Realtime Database's Query: a location, optionally narrowed to the children whose
// child value (orderByChild) equals a value (equalTo), read from the in-memory tree of FirebaseDatabase;
// children come in key order.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public class Query {

    final String[] path;
    final String orderBy;
    final Object equalTo;

    Query(String[] path, String orderBy, Object equalTo) {
        this.path = path;
        this.orderBy = orderBy;
        this.equalTo = equalTo;
    }

    public Query orderByChild(String path) {
        return new Query(this.path, path, equalTo);
    }

    public Query equalTo(String value) {
        return new Query(path, orderBy, value);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        FirebaseDatabase.listen(this, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        FirebaseDatabase.unlisten(this, listener);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        DataSnapshot snapshot = snapshot(FirebaseDatabase.read(this));
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(snapshot));
    }

    String key() {
        return path.length == 0 ? null : path[path.length - 1];
    }

    DataSnapshot snapshot(Object value) {
        return new DataSnapshot(key(), value);
    }

    // The value this query sees in the given tree.
    Object select(Object root) {
        Object value = FirebaseDatabase.get(root, path);
        if (orderBy == null) {
            return value;
        }
        if (!(value instanceof Map)) {
            return null;
        }
        String[] childPath = FirebaseDatabase.split(orderBy);
        Map<String, Object> selected = new LinkedHashMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            if (equalTo == null || Objects.equals(FirebaseDatabase.get(entry.getValue(), childPath), equalTo)) {
                selected.put((String) entry.getKey(), entry.getValue());
            }
        }
        return selected.isEmpty() ? null : selected;
    }
}
