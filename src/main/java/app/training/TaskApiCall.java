/*
 * Runs an ApiMethod against the client of a connection and completes the matching task. A remote
 * failure is turned into a Status, and then into an exception through the ExceptionConverter.
 */
package app.training;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.gg.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

/** A queued call that runs an {@link ApiMethod} and completes its task. */
public final class TaskApiCall<TResult> extends QueuedCall {
  private final ApiMethod<ApiSpec.ApiRequest, TResult> method;
  private final TaskCompletionSource<TResult> completionSource;
  private final ExceptionConverter exceptionConverter;

  public TaskApiCall(
      int methodKey,
      ApiMethod<ApiSpec.ApiRequest, TResult> method,
      TaskCompletionSource<TResult> completionSource,
      ExceptionConverter exceptionConverter) {
    super(methodKey);
    this.completionSource = completionSource;
    this.method = method;
    this.exceptionConverter = exceptionConverter;
  }

  @Override
  public final void attach(CompletionTracker notifier, boolean success) {
    // Hands the task's completion source and the success flag to the tracker.
    notifier.track(completionSource, success);
  }

  @Override
  public final void dispatch(ClientConnection<?> client) throws DeadObjectException {
    try {
      method.execute(client.getClient(), completionSource);
    } catch (DeadObjectException e) {
      throw e;
    } catch (RemoteException e) {
      fail(QueuedCall.toStatus(e));
    }
  }

  @Override
  public final void fail(Status status) {
    completionSource.setException(exceptionConverter.toException(status));
  }
}
