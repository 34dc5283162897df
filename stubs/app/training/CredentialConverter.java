// Stand-in for the Play-services / Firebase-auth client internals, which are not rebuilt; only what the decompiled sign-in files call.
package app.training;

public final class CredentialConverter {
    public static AuthCredential convert(CredentialRequest request) {
        return new AuthCredential(request.provider);
    }
}
