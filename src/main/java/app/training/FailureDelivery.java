/*
 * Runnable that reports an error with ConnectionInfo code 4 to the owner's callbacks.
 */
package app.training;

final class FailureDelivery implements Runnable {

  FailureDelivery(ConnectionCoordinator owner) {
    this.owner = owner;
  }

  public final void run() {
    owner.callbacks.onError(new ConnectionInfo(4));
  }

  private ConnectionCoordinator owner;
}
