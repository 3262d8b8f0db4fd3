/*
 * Stand-in for Firebase's hosted Realtime Database and its Android SDK, which are not served here.
 * It keeps one tree per process in memory; see FirebaseDatabase.
 */
package com.google.firebase.database;

/**
 * The value at a location as it stood when the event was raised.
 */
public class DataSnapshot {
    private final DatabaseReference ref;
    private final Object value;

    DataSnapshot(DatabaseReference ref, Object value) {
        this.ref = ref;
        this.value = value;
    }

    public Object getValue() {
        return FirebaseDatabase.copy(value);
    }

    /** A new instance of the class, its properties set from the stored map; unknown ones skipped. */
    public <T> T getValue(Class<T> valueType) {
        return value == null ? null : FirebaseDatabase.MAPPER.convertValue(value, valueType);
    }

    public boolean exists() {
        return value != null;
    }

    public String getKey() {
        return ref.getKey();
    }

    public DatabaseReference getRef() {
        return ref;
    }
}
