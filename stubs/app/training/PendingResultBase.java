// Stand-in for the Play-services / Firebase-auth client internals, which are not rebuilt; only what the decompiled sign-in files call.
package app.training;

/** A result that arrives later. */
public abstract class PendingResultBase<R extends ApiResult> {
    public abstract Integer getCallId();

    public abstract void setStatusListener(StatusListener listener);

    public abstract void setResultListener(ResultListener<? super R> listener);

    public abstract void cancel();

    public abstract boolean isCanceled();

    /** Told the status once the result is done. */
    public interface StatusListener {
        void onComplete(com.gg.android.gms.common.api.Status status);
    }
}
