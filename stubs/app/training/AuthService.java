// Stand-in for the Play-services / Firebase-auth client internals, which are not rebuilt; only what the decompiled sign-in files call.
package app.training;

import android.os.RemoteException;

/** The remote auth service's calls. */
public interface AuthService {
    void signInWithCredential(AuthCredential credential, AuthCallbacks callbacks) throws RemoteException;

    void signInWithEmailAndPassword(String email, String password, AuthCallbacks callbacks) throws RemoteException;

    void signIn(AuthCallbacks callbacks) throws RemoteException;

    void refreshToken(String refreshToken, AuthCallbacks callbacks) throws RemoteException;

    void signInWithUserInfo(UserInfo userInfo, AuthCallbacks callbacks) throws RemoteException;
}
