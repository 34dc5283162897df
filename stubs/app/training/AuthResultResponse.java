// Stand-in for the Play-services / Firebase-auth client internals, which are not rebuilt; only what the decompiled sign-in files call.
package app.training;

/** The result of a sign-in: the signed-in user. */
public class AuthResultResponse {
    private final bfe user;

    public AuthResultResponse(bfe user) {
        this.user = user;
    }

    public bfe getUser() {
        return user;
    }
}
