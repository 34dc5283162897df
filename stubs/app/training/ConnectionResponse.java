// Stand-in for the Play-services / Firebase-auth client internals, which are not rebuilt; only what the decompiled sign-in files call.
package app.training;

import com.gg.android.gms.common.api.Scope;

import java.util.Set;

/** The outcome of a connection: its status, and on success the account with its scopes. */
public class ConnectionResponse {
    final ConnectionInfo info;
    final AccountHandle account;
    final Set<Scope> scopes;

    public ConnectionResponse(ConnectionInfo info, AccountHandle account, Set<Scope> scopes) {
        this.info = info;
        this.account = account;
        this.scopes = scopes;
    }
}
