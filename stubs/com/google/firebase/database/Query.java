/*
 * Stand-in for Firebase's hosted Realtime Database and its Android SDK, which are not served here.
 * It keeps one tree per process in memory; see FirebaseDatabase.
 */
package com.google.firebase.database;

/**
 * A location that can be listened to: the whole node, or its children in key order.
 */
public class Query {
    final FirebaseDatabase database;
    final String path;

    Query(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.register(new FirebaseDatabase.Registration(path, listener, null), true);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.register(new FirebaseDatabase.Registration(path, listener, null), false);
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        database.register(new FirebaseDatabase.Registration(path, null, listener), true);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.unregister(listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        database.unregister(listener);
    }
}
