package app.training;

import com.gg.android.gms.common.api.internal.BasePendingResult;

/**
 * Implemented by the registry and by the binder death watcher to stop tracking a finished result.
 */
public interface RemovalListener {
    /**
     * Called when a pending result is done.
     *
     * @param result the result that is done.
     */
    void onResultDone(BasePendingResult<?> result);
}
