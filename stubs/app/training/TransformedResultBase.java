// Stand-in for the Play-services / Firebase-auth client internals, which are not rebuilt; only what the decompiled sign-in files call.
package app.training;

/** A result produced by transforming another. */
public abstract class TransformedResultBase<R extends ApiResult> {
}
