package app.training;

import android.util.Log;

import com.gg.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Preconditions;

import java.lang.ref.WeakReference;

/** A wrapper for PendingResults allowing to map them asynchronously. */
public final class TransformedResult<R extends ApiResult> extends TransformedResultBase<R>
    implements ResultListener<R> {

  /**
   * The ResultTransform which can be used to transform one type of PendingResult into another
   * asynchronously.
   */
  ResultTransformer<? super R, ? extends ApiResult> transformer;

  /** The next result in the chain, which receives failures. */
  TransformedResult<? extends ApiResult> nextResult;

  /** Callbacks notified of the outcome when there is no transform. */
  private volatile ResultCallbacks<? super R> resultCallback;

  /** The PendingResult to listen for results on, which we pass to the transform on success. */
  private PendingResultBase<R> sourceResult;

  /** On failure, set the non null Status that caused it, so that all chained Results get it. */
  private Status failureStatus;

  /** Weak reference to the client that owns this result. */
  WeakReference<ApiClient> clientRef;

  /**
   * Set once the transform is registered with the client, so deliverPending never registers it
   * twice.
   */
  private boolean transformScheduled;

  /** Handler that receives the outcome of the transform. */
  TransformHandler handler;

  /**
   * Every delivery path synchronizes on this object.
   */
  Object lock;

  /**
   * Runs the pipeline if appropriate to do so. Runs if there is a transform or a callback.
   * Possible that this is called twice (once by the result set or resultCallback and an failed
   * parent transform), but this is the intention, as an error on a parent transform may prevent any
   * result from being set.
   */
  private final void deliverPending() {
    // With neither a transform nor a callback there is nothing to deliver to, so nothing is
    // registered or listened for.
    if (transformer == null && resultCallback == null) {
      return;
    }
    ApiClient client = clientRef.get();
    // Registration needs a live client; if the client has been collected, the transform is not
    // tracked by it.
    if (!transformScheduled && transformer != null && client != null) {
      client.addTransform(this);
      transformScheduled = true;
    }
    // A recorded failure takes precedence over listening to the source, so chained results still
    // get it when no result is ever set.
    if (failureStatus != null) {
      deliverFailure(failureStatus);
    } else if (sourceResult != null) {
      sourceResult.setResultListener(this);
    }
  }

  /**
   * Checks without synchronizing that it is safe to deliver a result or failure.
   *
   * <p>This never returns true once the result callback has been cleared.
   *
   * @return true if it is safe to deliver the result to the callback.
   */
  private final boolean canDeliver() {
    ApiClient client = clientRef.get();
    // A cleared callback or a collected client stops delivery.
    return (resultCallback != null && client != null);
  }

  /**
   * Tries to release this result on a best-effort basis. Used once a result has been handed to the
   * transform or has failed.
   */
  static void releaseResult(ApiResult result) {
    // Only Releasable results are freed; a release failure is logged rather than rethrown, so
    // delivery carries on.
    if (result instanceof Releasable) {
      try {
        ((Releasable) result).release();
      } catch (RuntimeException e) {
        String valueOf = String.valueOf(result);
        Log.w(
            "TransformedResultImpl",
            new StringBuilder(18 + String.valueOf(valueOf).length())
                .append("Unable to release ")
                .append(valueOf)
                .toString(),
            e);
      }
    }
  }

  /** Records the failure status and passes it down the chain. */
  /*package*/
  final void setFailureStatus(Status status) {
    synchronized (lock) {
      failureStatus = status;
      deliverFailure(failureStatus);
    }
  }

  /** Performs the processing required when a failure result is received. */
  private final void deliverFailure(Status status) {
    synchronized (lock) {
      // With a transform, onFailure maps the status, which must not be null, and the mapped status
      // continues down the chain.
      if (transformer != null) {
        Status mappedStatus = transformer.onFailure(status);
        Preconditions.checkNotNull(mappedStatus, "onFailure must not return null");
        // nextResult must be set whenever a transformer is set.
        nextResult.setFailureStatus(mappedStatus);
      } else if (canDeliver()) {
        resultCallback.onFailure(status);
      }
    }
  }

  /** Clears the resultCallback from this result. */
  /*package*/
  final void clearResultCallback() {
    resultCallback = null;
  }

  public final void setSourceResult(PendingResultBase<?> source) {
    synchronized (lock) {
      sourceResult = (PendingResultBase<R>) source;
      deliverPending();
    }
  }

  @Override
  public final void onResult(R r) {
    synchronized (lock) {
      if (r.getStatus().isSuccess()) {
        if (transformer != null) {
          // Successful results are transformed off the calling thread, on the shared transform
          // executor.
          TransformExecutors.getExecutor().submit(new TransformTask(this, r));
        } else if (canDeliver()) {
          resultCallback.onSuccess(r);
        }
      } else {
        // The failure is propagated before the result is released.
        setFailureStatus(r.getStatus());
        releaseResult(r);
      }
    }
  }
}
