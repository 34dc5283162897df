// Stand-in for the Play-services / Firebase-auth client internals, which are not rebuilt; only what the decompiled sign-in files call.
package app.training;

/** A registered listener: how it was registered, and the call that removes it. */
public class ListenerRegistration<L> {
    public final Register<L> registerMethod;
    public final ListenerMethod<ApiSpec.ApiRequest, L> unregisterMethod;

    public ListenerRegistration(Register<L> registerMethod, ListenerMethod<ApiSpec.ApiRequest, L> unregisterMethod) {
        this.registerMethod = registerMethod;
        this.unregisterMethod = unregisterMethod;
    }

    /** Holds the listener while it is registered. */
    public static class Register<L> {
        private L listener;

        public Register(L listener) {
            this.listener = listener;
        }

        public void clearListener() {
            listener = null;
        }
    }
}
