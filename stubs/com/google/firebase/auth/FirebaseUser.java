// Stand-in for Firebase Auth's com.google.firebase.auth.FirebaseUser (firebase-auth is not served by
// any registry reached here): the signed-in user's type, of which the app reads nothing.
package com.google.firebase.auth;

public abstract class FirebaseUser {
}
