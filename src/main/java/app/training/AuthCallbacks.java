/*
 * Binder callback interface through which an auth service reports outcomes, from plain success,
 * failure or cancellation to results that carry tokens, user info, an MFA request, a Status or a
 * string. Each method declares RemoteException, as calls on an IInterface may cross processes.
 */
package app.training;

import android.os.IInterface;
import android.os.RemoteException;

import com.gg.android.gms.common.api.Status;

import app.training.TokenResponse;
import app.training.UserInfo;

public interface AuthCallbacks extends IInterface {
  void onSuccess() throws RemoteException;

  void onFailure() throws RemoteException;

  void onCancelled() throws RemoteException;

  void onGetAccount(UserAccount userAccount) throws RemoteException;

  void onSignIn(TokenResponse tokenResponse) throws RemoteException;

  void onSignInWithExtras(TokenResponse tokenResponse, SignInExtras signInExtras) throws RemoteException;

  void onMfaRequired(MfaRequest mfaRequest) throws RemoteException;

  void onUserLoaded(UserInfo userInfo) throws RemoteException;

  void onUserInfoStatus(Status status, UserInfo userInfo) throws RemoteException;

  void onEmailSent(String str) throws RemoteException;

  void onPasswordReset(String str) throws RemoteException;

  void onVerifyEmail(String str) throws RemoteException;

  void onStatus(Status status) throws RemoteException;
}
