/*
 * Ties one pending result to the binder of its service, so the result is dropped from its store
 * and the binder is no longer watched either when that process dies or when the result finishes.
 * Every reference is weak, so the listener never keeps the result, the store or the binder alive.
 */
package app.training;

import android.os.IBinder;

import com.gg.android.gms.common.api.internal.BasePendingResult;

import java.lang.ref.WeakReference;
import java.util.NoSuchElementException;

final class BinderDeathListener implements IBinder.DeathRecipient, RemovalListener {
    private final WeakReference<BasePendingResult<?>> resultRef;
    private final WeakReference<ResultStore> clientRef;
    private final WeakReference<IBinder> binderRef;

    private BinderDeathListener(BasePendingResult<?> result, ResultStore client, IBinder binder) {
        clientRef = new WeakReference<>(client);
        resultRef = new WeakReference<BasePendingResult<?>>(result);
        binderRef = new WeakReference<>(binder);
    }

    /**
     * Passes a null store, so clientRef always holds null and unlinkAndRemove skips the store
     * step. The given store and removal listener are not kept.
     */
    BinderDeathListener(BasePendingResult result, ResultStore client, IBinder iBinder, RegistryRemovalListener t) {
        this(result, null, iBinder);
    }

    /** Removes the result from its store and stops watching the binder. */
    private final void unlinkAndRemove() {
        BasePendingResult result = resultRef.get();
        ResultStore client = clientRef.get();
        if (!(client == null || result == null)) {
            client.remove(result.getCallId());
        }
        IBinder binder = binderRef.get();
        if (binder != null) {
            try {
                // The listener may never have been linked, as when ResultRegistry attaches it to a
                // result that is already ready. In that case unlinkToDeath throws
                // NoSuchElementException, and it is ignored here.
                binder.unlinkToDeath(this, 0);
            } catch (NoSuchElementException e) {
            }
        }
    }

    public final void binderDied() {
        unlinkAndRemove();
    }

    public final void onResultDone(BasePendingResult<?> result) {
        unlinkAndRemove();
    }
}
