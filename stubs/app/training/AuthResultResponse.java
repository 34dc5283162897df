// Stand-in for the Play-services / Firebase-auth client internals, which are not rebuilt; only what the decompiled sign-in files call.
package app.training;

/** The result of a sign-in. */
public class AuthResultResponse {
    public AuthResultResponse(SignedInUser user) {
    }
}
