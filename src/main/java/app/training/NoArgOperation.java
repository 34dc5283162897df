/*
 * Operation that signs in through serviceClient.signIn with no arguments, then builds its result
 * like the other sign-in operations but through createResultWithFlag with true.
 */
package app.training;

import android.os.RemoteException;

import app.training.SignedInUser;

final class NoArgOperation extends Operation<Object, OperationResponse> {

  public NoArgOperation() {
    super(2);
  }

  @Override
  public final void dispatch() throws RemoteException {
    serviceClient.signIn(callback);
  }

  @Override
  public final void onResult() {
    SignedInUser authResult = OperationUtils.createResultWithFlag(this.auth, context, true);
    this.resultFactory.update(this.response, authResult);
    setResult(new AuthResultResponse(authResult));
  }
}
