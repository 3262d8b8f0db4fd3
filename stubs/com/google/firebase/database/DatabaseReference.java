/*
 * Stand-in for Firebase's hosted Realtime Database and its Android SDK, which are not served here.
 * It keeps one tree per process in memory; see FirebaseDatabase.
 */
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A path in the tree. Each write returns a task that is complete once the value is stored.
 */
public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, String path) {
        super(database, path);
    }

    public DatabaseReference child(String pathString) {
        StringBuilder joined = new StringBuilder(path);
        for (String key : FirebaseDatabase.segments(pathString)) {
            if (!key.isEmpty()) {
                joined.append(joined.length() == 0 ? "" : "/").append(key);
            }
        }
        return new DatabaseReference(database, joined.toString());
    }

    public DatabaseReference push() {
        return child(database.nextPushKey());
    }

    public String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    public Task<Void> setValue(Object value) {
        Map<String, Object> write = new LinkedHashMap<>();
        write.put(path, value);
        database.write(write);
        return Tasks.forResult(null);
    }

    public Task<Void> updateChildren(Map<String, Object> update) {
        Map<String, Object> write = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : update.entrySet()) {
            write.put(child(entry.getKey()).path, entry.getValue());
        }
        database.write(write);
        return Tasks.forResult(null);
    }

    /** Accepted; the stand-in orders children by key alone. */
    public Task<Void> setPriority(Object priority) {
        return Tasks.forResult(null);
    }

    /** Every node is held in memory, so it is always in sync. */
    public void keepSynced(boolean keepSynced) {
    }
}
