/*
 * Operation that signs in with an email and password. dispatch sends both with this operation's
 * callback; onResult builds a SignedInUser, updates the stored response through resultFactory and
 * sets an AuthResultResponse around it.
 */
package app.training;

import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;

import app.training.SignedInUser;

final class EmailPasswordOperation extends Operation<Object, OperationResponse> {

  private String email;
  private String password;

  public EmailPasswordOperation(String email, String password) {
    super(2);
    // checkNotEmpty rejects both null and empty strings, so the operation cannot be built without
    // both values.
    this.email = Preconditions.checkNotEmpty(email, "email cannot be null or empty");
    this.password = Preconditions.checkNotEmpty(password, "password cannot be null or empty");
  }

  @Override
  public final void dispatch() throws RemoteException {
    serviceClient.signInWithEmailAndPassword(this.email, this.password, this.callback);
  }

  @Override
  public final void onResult() {
    SignedInUser result = OperationUtils.createResult(this.auth, context);
    this.resultFactory.update(this.response, result);
    setResult(new AuthResultResponse(result));
  }
}
