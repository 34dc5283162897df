/*
 * Client base that exposes the AuthService; getting it may throw DeadObjectException.
 */
package app.training;

import android.os.DeadObjectException;

public interface AuthServiceClient extends ApiSpec.ApiClientBase{

  AuthService getServiceClient() throws DeadObjectException;
}
