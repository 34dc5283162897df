// Stand-in for Firebase Auth's com.google.firebase.auth.FirebaseAuth (firebase-auth is not served by
// any registry reached here): the app never signs in, so getCurrentUser gives the user signed in,
// which stays null.
package com.google.firebase.auth;

public final class FirebaseAuth {
    private static FirebaseAuth instance;
    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) instance = new FirebaseAuth();
        return instance;
    }

    /**
     * Always null here, unlike Firebase Auth, which returns any user signed in, kept across
     * launches.
     */
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }
}
