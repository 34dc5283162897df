/*
 * Runs one transform off the caller's thread and posts the outcome to the TransformedResult's
 * handler. Afterwards it always releases the input result and takes the transform out of its
 * client.
 */
package app.training;

import com.gg.android.gms.common.api.internal.BasePendingResult;

final class TransformTask implements Runnable {

  TransformTask(TransformedResult transformedResult, ApiResult result) {
    this.transformedResult = transformedResult;
    this.result = result;
  }

  /** Runs the transform and posts its outcome, or the exception it threw, to the handler. */
  public final void run() {
    try {
      // The flag is set only while the transformer runs, and the finally block clears it again
      // even when the transformer throws.
      BasePendingResult.TRANSFORM_RUNNING.set(true);
      PendingResultBase transformed = transformedResult.transformer.onSuccess(result);
      // Message 0 carries the transformed pending result, and message 1 carries the
      // RuntimeException the transformer threw.
      transformedResult.handler.sendMessage(transformedResult.handler.obtainMessage(0, transformed));
    } catch (RuntimeException e) {
      transformedResult.handler.sendMessage(transformedResult.handler.obtainMessage(1, e));
      // The finally block still runs after this return.
      return;
    } finally {
      BasePendingResult.TRANSFORM_RUNNING.set(false);
      // The input result is released after a success as well as after a failure, once the
      // transformer has finished with it.
      TransformedResult.releaseResult(result);
      ApiClient client = (ApiClient) transformedResult.clientRef.get();
      if (client != null) {
        client.removeTransform(transformedResult);
      }
    }
  }

  private TransformedResult transformedResult;

  private ApiResult result;
}
