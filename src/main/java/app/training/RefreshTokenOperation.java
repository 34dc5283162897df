/*
 * Operation that sends a refresh token to the service and resolves to a RefreshTokenResponse.
 * onResult stores the token on the response, updates it through resultFactory with the operation's
 * user, and wraps the response's token.
 */
package app.training;

import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;


final class RefreshTokenOperation extends Operation<RefreshTokenResponse, OperationResponse> {

  private final String refreshToken;

  public RefreshTokenOperation(String token) {
    super(1);
    this.refreshToken = Preconditions.checkNotEmpty(token, "refresh token cannot be null");
  }

  @Override
  public final void dispatch() throws RemoteException {
    serviceClient.refreshToken(this.refreshToken, this.callback);
  }

  @Override
  public final void onResult() {
    this.response.setRefreshToken(this.refreshToken);
    this.resultFactory.update(this.response, this.user);
    setResult(new RefreshTokenResponse(this.response.getToken()));
  }
}
