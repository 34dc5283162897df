// Stand-in for the Play-services / Firebase-auth client internals, which are not rebuilt; only what the decompiled sign-in files call.
package app.training;

import java.util.HashMap;
import java.util.Map;

/** A connected client and the listeners registered on it. */
public class ClientConnection<C extends ApiSpec.ApiRequest> {
    private final C client;
    private final Map<ListenerKey<?>, ListenerRegistration<?>> listeners = new HashMap<>();

    public ClientConnection(C client) {
        this.client = client;
    }

    public C getClient() {
        return client;
    }

    public Map<ListenerKey<?>, ListenerRegistration<?>> getListeners() {
        return listeners;
    }
}
