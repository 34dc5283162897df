// Stand-in for the Play-services / Firebase-auth client internals, which are not rebuilt; only what the decompiled sign-in files call.
package app.training;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.gg.android.gms.common.api.Status;
import com.google.android.gms.common.api.CommonStatusCodes;

/** A call waiting for its client's connection. */
public abstract class QueuedCall {
    public final int methodKey;

    public QueuedCall(int methodKey) {
        this.methodKey = methodKey;
    }

    public abstract void attach(CompletionTracker notifier, boolean success);

    public abstract void dispatch(ClientConnection<?> client) throws DeadObjectException;

    public abstract void fail(Status status);

    /** An internal-error status that names the remote failure. */
    static Status toStatus(RemoteException e) {
        return new Status(CommonStatusCodes.INTERNAL_ERROR, e.getClass().getSimpleName() + ": " + e.getLocalizedMessage());
    }
}
