// Stand-in for the Play-services / Firebase-auth client internals, which are not rebuilt; only what the decompiled sign-in files call.
package app.training;

/** A credential as the auth service takes it. */
public class AuthCredential {
    final String provider;

    public AuthCredential(String provider) {
        this.provider = provider;
    }
}
