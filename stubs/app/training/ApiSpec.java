// Stand-in for the Play-services / Firebase-auth client internals, which are not rebuilt; only what the decompiled sign-in files call.
package app.training;

import android.os.IBinder;

/** Names an API. */
public class ApiSpec<O extends ApiSpec.ApiOptionsBase> {
    private final String name;

    public ApiSpec(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** A client a call runs on. */
    public interface ApiRequest {
    }

    /** Options given to an API. */
    public interface ApiOptionsBase {
    }

    /** A client bound to a remote service. */
    public interface ApiClientBase extends ApiRequest {
        IBinder getServiceBinder();
    }

    /** Looks up a client. */
    public static final class ClientKey<C extends ApiClientBase> {
    }
}
