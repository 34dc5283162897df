// Stand-in for the Play-services / Firebase-auth client internals, which are not rebuilt; only what the decompiled sign-in files call.
package app.training;

/** Hands a connection's outcome to its callbacks. */
public class ConnectionCoordinator {
    final ClientCallbacks callbacks;

    public ConnectionCoordinator(ClientCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    void handleResponse(ConnectionResponse response) {
        if (response.info.isSuccess()) {
            callbacks.grantScopes(response.account, response.scopes);
        } else {
            callbacks.onError(response.info);
        }
    }
}
