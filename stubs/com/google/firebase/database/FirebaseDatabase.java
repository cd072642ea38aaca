// Stand-in for Firebase Realtime Database's FirebaseDatabase: one in-memory tree per process (nothing is kept
// on disk or sent anywhere). Nodes are Maps of String keys; leaves are String, Long, Double or Boolean. A write
// copies the maps on its path, so a value once read never changes. Listeners are called on the main looper.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseDatabase {

    static final Gson gson = new Gson();
    private static final FirebaseDatabase instance = new FirebaseDatabase();
    private static final Object lock = new Object();
    private static final List<Listening> listenings = new ArrayList<>();
    private static Object root;

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(new String[0]);
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(split(path));
    }

    static String[] split(String path) {
        List<String> segments = new ArrayList<>();
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) {
                segments.add(segment);
            }
        }
        return segments.toArray(new String[0]);
    }

    static Object get(Object value, String[] path) {
        for (String segment : path) {
            if (!(value instanceof Map)) {
                return null;
            }
            value = ((Map<?, ?>) value).get(segment);
        }
        return value;
    }

    static Object read(Query query) {
        synchronized (lock) {
            return query.select(root);
        }
    }

    static void listen(Query query, ValueEventListener listener) {
        synchronized (lock) {
            Listening listening = new Listening(query, listener);
            listening.last = query.select(root);
            listenings.add(listening);
            listening.deliver(listening.last);
        }
    }

    static void unlisten(Query query, ValueEventListener listener) {
        synchronized (lock) {
            listenings.removeIf(listening -> listening.listener == listener
                    && Arrays.equals(listening.query.path, query.path));
        }
    }

    static void write(String[] path, Object value) {
        Object stored = toStored(value);
        synchronized (lock) {
            root = put(root, path, 0, stored);
            for (Listening listening : listenings) {
                Object now = listening.query.select(root);
                if (!Objects.equals(now, listening.last)) {
                    listening.last = now;
                    listening.deliver(now);
                }
            }
        }
    }

    // A copy of node with value put at path[index..]; null removes, and a node left empty disappears.
    private static Object put(Object node, String[] path, int index, Object value) {
        if (index == path.length) {
            return value;
        }
        Map<String, Object> copy = new TreeMap<>();
        if (node instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
                copy.put((String) entry.getKey(), entry.getValue());
            }
        }
        Object child = put(copy.get(path[index]), path, index + 1, value);
        if (child == null) {
            copy.remove(path[index]);
        } else {
            copy.put(path[index], child);
        }
        return copy.isEmpty() ? null : copy;
    }

    // Anything, beans and Maps included, through Gson's tree: whole numbers become Long, others Double.
    private static Object toStored(Object value) {
        return value == null ? null : fromJson(gson.toJsonTree(value));
    }

    private static Object fromJson(JsonElement element) {
        if (element.isJsonNull()) {
            return null;
        }
        if (element.isJsonObject()) {
            Map<String, Object> map = new TreeMap<>();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                Object child = fromJson(entry.getValue());
                if (child != null) {
                    map.put(entry.getKey(), child);
                }
            }
            return map.isEmpty() ? null : map;
        }
        if (element.isJsonArray()) {
            Map<String, Object> map = new TreeMap<>();
            for (int i = 0; i < element.getAsJsonArray().size(); i++) {
                Object child = fromJson(element.getAsJsonArray().get(i));
                if (child != null) {
                    map.put(String.valueOf(i), child);
                }
            }
            return map.isEmpty() ? null : map;
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isString()) {
            return primitive.getAsString();
        }
        String number = primitive.getAsString();
        if (number.contains(".") || number.contains("e") || number.contains("E")) {
            return Double.parseDouble(number);
        }
        return Long.parseLong(number);
    }

    private static class Listening {

        final Query query;
        final ValueEventListener listener;
        Object last;

        Listening(Query query, ValueEventListener listener) {
            this.query = query;
            this.listener = listener;
        }

        void deliver(Object value) {
            DataSnapshot snapshot = query.snapshot(value);
            new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(snapshot));
        }
    }
}
