/*
 * Queued call that removes a listener registration from a client connection and completes a
 * Boolean task with the outcome.
 */
package app.training;

import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class RemoveListenerCall extends TaskQueuedCall<Boolean> {
  private ListenerKey<?> clientKey;

  public RemoveListenerCall(ListenerKey<?> key, TaskCompletionSource<Boolean> completionSource) {
    super(4, completionSource);
    this.clientKey = key;
  }

  /**
   * Does nothing, so no CompletionTracker ever tracks this call's completion source.
   */
  @Override
  public final void attach(CompletionTracker notifier, boolean success) {
    // Do nothing
  }

  @Override
  public final void invoke(ClientConnection<?> client) throws RemoteException {
    ListenerRegistration removed = (ListenerRegistration) client.getListeners().remove(clientKey);
    // When no registration exists under the key, the task completes with false and nothing is
    // unregistered.
    if (removed == null) {
      completionSource.setResult(false);
    } else {
      // The unregister method completes the source itself. The register method's listener is
      // cleared only after that call returns without throwing.
      removed.unregisterMethod.execute(client.getClient(), completionSource);
      removed.registerMethod.clearListener();
    }
  }
}
