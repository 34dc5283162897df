/*
 * Receives a connection's errors as ConnectionInfo and the scopes granted for an account.
 */
package app.training;

import com.gg.android.gms.common.api.Scope;

import java.util.Set;

public interface ClientCallbacks {
    void onError(ConnectionInfo connectionInfo);

    void grantScopes(AccountHandle resolveAccountRequest, Set<Scope> set);
}
