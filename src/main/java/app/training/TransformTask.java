package app.training;

import com.gg.android.gms.common.api.internal.BasePendingResult;

final class TransformTask implements Runnable {

  TransformTask(TransformedResult result0, ApiResult result) {
    this.result0 = result0;
    this.result = result;
  }

  /** Runs the transform and posts its outcome, or the exception it threw, to the handler. */
  public final void run() {
    try {
      // This flag is set on this thread only while the transform runs, and it is cleared in
      // finally even when the transform throws.
      BasePendingResult.TRANSFORM_RUNNING.set(true);
      PendingResultBase transformed = result0.transformer.onSuccess(result);
      // Message 0 carries the transformed result; message 1 carries the thrown exception.
      result0.handler.sendMessage(result0.handler.obtainMessage(0, transformed));
    } catch (RuntimeException e) {
      result0.handler.sendMessage(result0.handler.obtainMessage(1, e));
      return;
    } finally {
      BasePendingResult.TRANSFORM_RUNNING.set(false);
      // This runs on both paths: the input result is released and the transform is removed from
      // its client.
      TransformedResult.releaseResult(result);
      ApiClient client = (ApiClient) result0.clientRef.get();
      if (client != null) {
        client.removeTransform(result0);
      }
    }
  }

  private TransformedResult result0;

  private ApiResult result;
}
