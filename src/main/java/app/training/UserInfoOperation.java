package app.training;

import android.os.RemoteException;

import app.training.bet;
import app.training.bfe;

final class UserInfoOperation extends Operation<Object, OperationResponse> {

  private bet userInfo;

  public UserInfoOperation(bet user) {
    super(2);
    // Stored at construction and passed as is on every dispatch.
    this.userInfo = Preconditions.checkNotNull(user);
  }

  @Override
  public final void dispatch() throws RemoteException {
    serviceClient.signInWithUserInfo(this.userInfo, this.callback);
  }

  @Override
  public final void onResult() {
    bfe result = OperationUtils.createResult(this.auth, context);
    this.resultFactory.update(this.response, result);
    // The same result object goes to update and into the response.
    setResult(new AuthResultResponse(result));
  }
}
