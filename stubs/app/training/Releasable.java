// Stand-in for the Play-services / Firebase-auth client internals, which are not rebuilt; only what the decompiled sign-in files call.
package app.training;

/** A result holding resources to free once used. */
public interface Releasable {
    void release();
}
