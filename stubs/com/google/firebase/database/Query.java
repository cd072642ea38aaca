// Stand-in for Firebase Realtime Database's Query: a location, optionally narrowed to the children whose
// child value (orderByChild) equals a value (equalTo), read from the in-memory tree of FirebaseDatabase.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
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
        List<Map.Entry<String, Object>> entries = new ArrayList<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            Object childValue = FirebaseDatabase.get(entry.getValue(), childPath);
            if (equalTo == null || Objects.equals(childValue, equalTo)) {
                entries.add(new java.util.AbstractMap.SimpleEntry<>((String) entry.getKey(), entry.getValue()));
            }
        }
        if (entries.isEmpty()) {
            return null;
        }
        // Children ordered by the child value (missing first, then booleans, numbers, strings, nodes), then key.
        entries.sort((a, b) -> {
            int result = compare(FirebaseDatabase.get(a.getValue(), childPath), FirebaseDatabase.get(b.getValue(), childPath));
            return result != 0 ? result : a.getKey().compareTo(b.getKey());
        });
        Map<String, Object> selected = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : entries) {
            selected.put(entry.getKey(), entry.getValue());
        }
        return selected;
    }

    private static int compare(Object a, Object b) {
        int rankA = rank(a);
        int rankB = rank(b);
        if (rankA != rankB) {
            return Integer.compare(rankA, rankB);
        }
        if (a instanceof Boolean) {
            return Boolean.compare((Boolean) a, (Boolean) b);
        }
        if (a instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof String) {
            return ((String) a).compareTo((String) b);
        }
        return 0;
    }

    private static int rank(Object value) {
        if (value == null) {
            return 0;
        }
        if (value instanceof Boolean) {
            return 1;
        }
        if (value instanceof Number) {
            return 2;
        }
        if (value instanceof String) {
            return 3;
        }
        return 4;
    }
}
