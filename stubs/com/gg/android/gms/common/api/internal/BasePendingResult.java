// Stand-in for the Play-services sign-in client internals, which are not rebuilt; only what the decompiled sign-in files call.
package com.gg.android.gms.common.api.internal;

import com.gg.android.gms.common.api.Status;

import app.training.ApiClient;
import app.training.ApiResult;
import app.training.PendingResultBase;
import app.training.RemovalListener;
import app.training.ResultListener;

/** A result that arrives later: holds it once set and hands it to the listeners. */
public abstract class BasePendingResult<R extends ApiResult> extends PendingResultBase<R> {
    /** Set on a thread while a transform runs on it. */
    public static final ThreadLocal<Boolean> TRANSFORM_RUNNING = ThreadLocal.withInitial(() -> false);

    private final ApiClient client;
    private R result;
    private boolean canceled;
    private RemovalListener removalListener;
    private ResultListener<? super R> resultListener;
    private StatusListener statusListener;

    protected BasePendingResult(ApiClient client) {
        this.client = client;
    }

    /** Builds the result that stands for a failure with this status. */
    protected abstract R createFailedResult(Status status);

    /** The call id; this result belongs to no call. */
    @Override
    public Integer getCallId() {
        return null;
    }

    /** Completes with the failure result for this status, unless a result is already set. */
    public final synchronized void forceFailureUnlessReady(Status status) {
        if (result != null || canceled) {
            return;
        }
        result = createFailedResult(status);
        if (resultListener != null) {
            resultListener.onResult(result);
        }
        if (statusListener != null) {
            statusListener.onComplete(result.getStatus());
        }
        if (removalListener != null) {
            removalListener.onResultDone(this);
        }
    }

    public final synchronized void setRemovalListener(RemovalListener listener) {
        removalListener = listener;
    }

    @Override
    public final synchronized void setResultListener(ResultListener<? super R> listener) {
        resultListener = listener;
        if (listener != null && result != null) {
            listener.onResult(result);
        }
    }

    @Override
    public final synchronized void setStatusListener(StatusListener listener) {
        statusListener = listener;
        if (listener != null && result != null) {
            listener.onComplete(result.getStatus());
        }
    }

    /** True once the result is set. */
    public final synchronized boolean isReady() {
        return result != null;
    }

    /** True once nothing more can arrive: the result is set or the call was cancelled. */
    public final synchronized boolean isDoneOrCanceled() {
        return result != null || canceled;
    }

    @Override
    public synchronized void cancel() {
        if (result == null && !canceled) {
            canceled = true;
            result = createFailedResult(Status.CANCELED);
            if (removalListener != null) {
                removalListener.onResultDone(this);
            }
        }
    }

    @Override
    public synchronized boolean isCanceled() {
        return canceled;
    }
}
