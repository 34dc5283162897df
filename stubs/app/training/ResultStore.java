// Stand-in for the Play-services / Firebase-auth client internals, which are not rebuilt; only what the decompiled sign-in files call.
package app.training;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Pending results by call id. */
public class ResultStore {
    private final Map<Integer, Object> results = new ConcurrentHashMap<>();

    public void remove(Integer callId) {
        if (callId != null) {
            results.remove(callId);
        }
    }
}
