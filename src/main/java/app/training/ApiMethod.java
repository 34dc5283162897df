package app.training;

import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * An API call, which resolves an operation on an API.
 *
 * @param <A> the type of the client.
 * @param <TResult> the result type of the call.
 */
public abstract class ApiMethod<A extends ApiSpec.ApiRequest, TResult> {

  /**
   * An API call, which invokes the API request on the client and reports its result.
   *
   * @param client the client to use when making the call.
   * @param completionSource the completion source that the result should be sent to.
   */
  protected abstract void execute(A client, TaskCompletionSource<TResult> completionSource)
      throws RemoteException;
}
