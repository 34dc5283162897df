// Stand-in for the Play-services / Firebase-auth client internals, which are not rebuilt; only what the decompiled sign-in files call.
package app.training;

import com.gg.android.gms.common.api.Status;

/** Maps a successful result to a new pending result; a failure status passes through unless overridden. */
public abstract class ResultTransformer<R extends ApiResult, S extends ApiResult> {
    public abstract PendingResultBase<S> onSuccess(R result);

    public Status onFailure(Status status) {
        return status;
    }
}
