/*
 * Operation that signs in with a UserInfo, rejecting null at construction; dispatch passes it to
 * the service with this callback, and onResult builds a SignedInUser, updates the response and
 * sets an AuthResultResponse around it.
 */
package app.training;

import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;

import app.training.UserInfo;
import app.training.SignedInUser;

final class UserInfoOperation extends Operation<Object, OperationResponse> {

  private UserInfo userInfo;

  public UserInfoOperation(UserInfo user) {
    super(2);
    this.userInfo = Preconditions.checkNotNull(user);
  }

  @Override
  public final void dispatch() throws RemoteException {
    serviceClient.signInWithUserInfo(this.userInfo, this.callback);
  }

  @Override
  public final void onResult() {
    SignedInUser result = OperationUtils.createResult(this.auth, context);
    this.resultFactory.update(this.response, result);
    setResult(new AuthResultResponse(result));
  }
}
