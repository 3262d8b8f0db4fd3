/*
 * Stand-in for Firebase's hosted Realtime Database and its Android SDK, which are not served here.
 * It keeps one tree per process in memory; see FirebaseDatabase.
 */
package com.google.firebase.database;

/**
 * Why a listener was cancelled. The in-memory tree never cancels one.
 */
public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public DatabaseException toException() {
        return new DatabaseException(message);
    }
}
