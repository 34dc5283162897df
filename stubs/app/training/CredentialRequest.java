// Stand-in for the Play-services / Firebase-auth client internals, which are not rebuilt; only what the decompiled sign-in files call.
package app.training;

/** A credential from a sign-in provider. */
public class CredentialRequest {
    final String provider;

    public CredentialRequest(String provider) {
        this.provider = provider;
    }
}
