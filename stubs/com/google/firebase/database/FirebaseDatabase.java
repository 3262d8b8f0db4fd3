/*
 * Stand-in for Firebase's hosted Realtime Database and its Android SDK, which are not served here.
 * It keeps one tree per process in memory; see FirebaseDatabase.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * The tree, its writes and its listeners. Values are kept as Firebase keeps them: a node is a map
 * of its children in key order, leaves are String, Long, Double or Boolean, a bean is the map of
 * its properties. Listeners hear of every change at, above or below their path on the main thread,
 * after the call that caused it has returned.
 */
public class FirebaseDatabase {
    static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .configure(DeserializationFeature.USE_LONG_FOR_INTS, true);

    /** Keys that are 32-bit integers come first, in numeric order, then the others as strings. */
    static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Integer x = asInt(a), y = asInt(b);
            if (x != null && y != null) return x.compareTo(y);
            if (x != null) return -1;
            if (y != null) return 1;
            return a.compareTo(b);
        }
    };

    private static FirebaseDatabase instance;
    private final Map<String, Object> root = new TreeMap<>(KEY_ORDER);
    private final List<Registration> registrations = new ArrayList<>();
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private long lastPushId;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    /** A key after every key pushed before it, so that lists keep the order of posting. */
    synchronized String nextPushKey() {
        // Firebase push keys are 20 characters made of encoded time and random characters. Here
        // the key is "-P" plus an 18-digit counter that is kept at least the current milliseconds
        // times 1000. For example, lastPushId 0 at time 5 ms gives 5000, which is
        // "-P000000000000005000", and a second push in the same millisecond gives 5001.
        lastPushId = Math.max(lastPushId + 1, System.currentTimeMillis() * 1000);
        return String.format("-P%018d", lastPushId);
    }

    synchronized Object read(String path) {
        return copy(find(path));
    }

    /** Writes each path's value (null removes it) as one change, then tells the listeners. */
    synchronized void write(Map<String, Object> values) {
        List<Registration> affected = new ArrayList<>();
        List<Object> before = new ArrayList<>();
        for (Registration registration : registrations) {
            for (String path : values.keySet()) {
                if (related(path, registration.path)) {
                    affected.add(registration);
                    before.add(read(registration.path));
                    break;
                }
            }
        }
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            store(entry.getKey(), plain(entry.getValue()));
        }
        for (int i = 0; i < affected.size(); i++) {
            Object after = read(affected.get(i).path);
            if (!Objects.equals(before.get(i), after)) {
                dispatch(affected.get(i), before.get(i), after);
            }
        }
    }

    synchronized void register(Registration registration, boolean keep) {
        if (keep) {
            registrations.add(registration);
        }
        dispatch(registration, null, read(registration.path));
    }

    synchronized void unregister(Object listener) {
        for (int i = registrations.size() - 1; i >= 0; i--) {
            Registration registration = registrations.get(i);
            if (registration.valueListener == listener || registration.childListener == listener) {
                registrations.remove(i);
            }
        }
    }

    private synchronized boolean active(Registration registration) {
        return registrations.contains(registration);
    }

    private void dispatch(final Registration registration, final Object before, final Object after) {
        // A single-value listener is never registered: it hears this one event.
        final boolean once = !registrations.contains(registration);
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                if (!once && !active(registration)) {
                    return;
                }
                DatabaseReference ref = new DatabaseReference(FirebaseDatabase.this, registration.path);
                if (registration.valueListener != null) {
                    registration.valueListener.onDataChange(new DataSnapshot(ref, after));
                } else {
                    dispatchChildren(registration.childListener, ref, children(before), children(after));
                }
            }
        });
    }

    private static void dispatchChildren(ChildEventListener listener, DatabaseReference ref,
                                         Map<String, Object> before, Map<String, Object> after) {
        for (Map.Entry<String, Object> old : before.entrySet()) {
            if (!after.containsKey(old.getKey())) {
                listener.onChildRemoved(new DataSnapshot(ref.child(old.getKey()), old.getValue()));
            }
        }
        String previousKey = null;
        for (Map.Entry<String, Object> now : after.entrySet()) {
            DataSnapshot snapshot = new DataSnapshot(ref.child(now.getKey()), now.getValue());
            if (!before.containsKey(now.getKey())) {
                listener.onChildAdded(snapshot, previousKey);
            } else if (!before.get(now.getKey()).equals(now.getValue())) {
                listener.onChildChanged(snapshot, previousKey);
            }
            previousKey = now.getKey();
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> children(Object value) {
        return value instanceof Map ? (Map<String, Object>) value : new TreeMap<String, Object>();
    }

    private static boolean related(String a, String b) {
        return a.equals(b) || a.isEmpty() || b.isEmpty() || a.startsWith(b + "/") || b.startsWith(a + "/");
    }

    private Object find(String path) {
        Object node = root;
        for (String key : segments(path)) {
            node = children(node).get(key);
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    private void store(String path, Object value) {
        String[] keys = segments(path);
        if (keys.length == 0) {
            root.clear();
            root.putAll(children(value));
            return;
        }
        List<Map<String, Object>> nodes = new ArrayList<>();
        Map<String, Object> node = root;
        for (int i = 0; i < keys.length - 1; i++) {
            nodes.add(node);
            Object child = node.get(keys[i]);
            if (!(child instanceof Map)) {
                child = new TreeMap<String, Object>(KEY_ORDER);
                node.put(keys[i], child);
            }
            node = (Map<String, Object>) child;
        }
        if (value == null) {
            node.remove(keys[keys.length - 1]);
        } else {
            node.put(keys[keys.length - 1], value);
        }
        // A node left without children no longer exists.
        for (int i = nodes.size() - 1; i >= 0 && node.isEmpty(); i--) {
            nodes.get(i).remove(keys[i]);
            node = nodes.get(i);
        }
    }

    static String[] segments(String path) {
        return path.isEmpty() ? new String[0] : path.split("/");
    }

    /** The value as the tree keeps it: maps in key order, whole numbers as Long, beans as maps. */
    @SuppressWarnings("unchecked")
    static Object plain(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        // In Firebase the server substitutes its own time for this marker; here the local clock is
        // stored at the moment of the write.
        if (ServerValue.TIMESTAMP.equals(value)) {
            return System.currentTimeMillis();
        }
        if (value instanceof Double || value instanceof Float) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        Map<String, Object> node = new TreeMap<>(KEY_ORDER);
        if (value instanceof Map) {
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
                Object child = plain(entry.getValue());
                if (child != null) {
                    node.put(entry.getKey(), child);
                }
            }
            return node.isEmpty() ? null : node;
        }
        return plain(MAPPER.convertValue(value, Map.class));
    }

    @SuppressWarnings("unchecked")
    static Object copy(Object value) {
        if (!(value instanceof Map)) {
            return value;
        }
        Map<String, Object> node = new TreeMap<>(KEY_ORDER);
        for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
            node.put(entry.getKey(), copy(entry.getValue()));
        }
        return node;
    }

    private static Integer asInt(String key) {
        if (!key.matches("0|-?[1-9][0-9]{0,9}")) {
            return null;
        }
        long number = Long.parseLong(key);
        return number == (int) number ? (int) number : null;
    }

    /** One listener at one path. */
    static class Registration {
        final String path;
        final ValueEventListener valueListener;
        final ChildEventListener childListener;

        Registration(String path, ValueEventListener valueListener, ChildEventListener childListener) {
            this.path = path;
            this.valueListener = valueListener;
            this.childListener = childListener;
        }
    }
}
