// Stand-in for the Play-services / Firebase-auth client internals, which are not rebuilt; only what the decompiled sign-in files call.
package app.training;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import com.google.android.gms.tasks.TaskCompletionSource;

/** Remembers the tasks of dispatched calls, with the flag each was tracked with. */
public class CompletionTracker {
    private final Map<TaskCompletionSource<?>, Boolean> tracked = Collections.synchronizedMap(new WeakHashMap<>());

    public <T> void track(TaskCompletionSource<T> source, boolean success) {
        tracked.put(source, success);
    }
}
