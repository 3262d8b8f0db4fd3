/*
 * Stand-in for Firebase's hosted sign-in service and its Android SDK, which are not served here.
 * A plain stand-in: an anonymous sign-in always succeeds with a new user, kept in memory.
 */
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
