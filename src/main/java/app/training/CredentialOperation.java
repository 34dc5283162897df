/*
 * Operation that signs in with an AuthCredential converted from the request. dispatch sends it
 * with this operation's callback; onResult builds a SignedInUser, updates the stored response
 * through resultFactory and sets an AuthResultResponse around it.
 */
package app.training;

import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;

import app.training.AuthCredential;
import app.training.SignedInUser;

final class CredentialOperation extends Operation<Object, OperationResponse> {

  private final AuthCredential credential;

  public CredentialOperation(CredentialRequest credentialRequest) {
    super(2);
    // A null request fails here, before CredentialConverter sees it.
    Preconditions.checkNotNull(credentialRequest, "credential cannot be null");
    this.credential = CredentialConverter.convert(credentialRequest);
  }

  @Override
  public final void dispatch() throws RemoteException {
    serviceClient.signInWithCredential(this.credential, this.callback);
  }

  @Override
  public final void onResult() {
    SignedInUser result = OperationUtils.createResult(this.auth, context);
    this.resultFactory.update(this.response, result);
    setResult(new AuthResultResponse(result));
  }
}
