package app.training;

import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * An API call concerning a listener.
 *
 * @param <A> the type of the client.
 * @param <L> the type of the listener.
 */
public abstract class ListenerMethod<A extends ApiSpec.ApiRequest, L> {

  /**
   * Runs the call on the client and reports the outcome to the completion source.
   *
   * @param client the client to use when making the call.
   */
  protected abstract void execute(A client, TaskCompletionSource<Boolean> completionSource)
      throws RemoteException;
}
