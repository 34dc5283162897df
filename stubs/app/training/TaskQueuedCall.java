// Stand-in for the Play-services / Firebase-auth client internals, which are not rebuilt; only what the decompiled sign-in files call.
package app.training;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.gg.android.gms.common.api.ApiException;
import com.gg.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

/** A queued call that reports to a task. */
public abstract class TaskQueuedCall<T> extends QueuedCall {
    protected final TaskCompletionSource<T> completionSource;

    public TaskQueuedCall(int methodKey, TaskCompletionSource<T> completionSource) {
        super(methodKey);
        this.completionSource = completionSource;
    }

    public abstract void invoke(ClientConnection<?> client) throws RemoteException;

    @Override
    public void dispatch(ClientConnection<?> client) throws DeadObjectException {
        try {
            invoke(client);
        } catch (DeadObjectException e) {
            fail(toStatus(e));
            throw e;
        } catch (RemoteException e) {
            fail(toStatus(e));
        }
    }

    @Override
    public void fail(Status status) {
        completionSource.setException(new ApiException(status));
    }
}
