// Stand-in for the Play-services / Firebase-auth client internals, which are not rebuilt; only what the decompiled sign-in files call.
package app.training;

/** A pending result of a call made through a client. */
public interface ApiMethodCall {
    ApiSpec.ClientKey<?> getClientKey();
}
