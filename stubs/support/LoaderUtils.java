// Stand-in for the Play-services sign-in client internals, which are not rebuilt; only what the decompiled sign-in files call.
package support;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Hands out one shared single-thread executor.
 */
public final class LoaderUtils {
    private static final Executor executor = Executors.newSingleThreadExecutor();

    public static Executor getExecutor() {
        return executor;
    }
}
