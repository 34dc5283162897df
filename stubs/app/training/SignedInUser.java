// Stand-in for the Play-services / Firebase-auth client internals, which are not rebuilt; only what the decompiled sign-in files call.
package app.training;

/** A signed-in user. */
public class SignedInUser {
    final String appName;
    final boolean anonymous;

    public SignedInUser(String appName, boolean anonymous) {
        this.appName = appName;
        this.anonymous = anonymous;
    }
}
