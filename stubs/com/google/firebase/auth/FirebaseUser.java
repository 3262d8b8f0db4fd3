/*
 * Stand-in for Firebase's hosted sign-in service and its Android SDK, which are not served here.
 * A plain stand-in: an anonymous sign-in always succeeds with a new user, kept in memory.
 */
package com.google.firebase.auth;

public class FirebaseUser {
    private final String uid;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    /** The chat tells the sender of a message by email, so each user has one, made from its uid. */
    public String getEmail() {
        return uid + "@anonymous.invalid";
    }
}
