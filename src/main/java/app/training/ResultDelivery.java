/*
 * Runnable that passes one ConnectionResponse to its owner's handleResponse, where that runnable
 * is run.
 */
package app.training;

final class ResultDelivery implements Runnable {

  ResultDelivery(ConnectionCoordinator owner, ConnectionResponse result) {
    this.owner = owner;
    this.result = result;
  }

  public final void run() {
    owner.handleResponse(result);
  }

  private ConnectionCoordinator owner;

  private ConnectionResponse result;
}
