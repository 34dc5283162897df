// Stand-in for the Play-services / Firebase-auth client internals, which are not rebuilt; only what the decompiled sign-in files call.
package app.training;

import com.gg.android.gms.common.api.Status;

public abstract class ResultCallbacks<R extends ApiResult> {
    public abstract void onSuccess(R result);

    public abstract void onFailure(Status status);
}
