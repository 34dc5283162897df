// Stand-in for the Play-services / Firebase-auth client internals, which are not rebuilt; only what the decompiled sign-in files call.
package app.training;

/** Passed through the sign-in callbacks; carries nothing here. */
public class SignInExtras {
}
