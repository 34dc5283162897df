// Stand-in for the Play-services / Firebase-auth client internals, which are not rebuilt; only what the decompiled sign-in files call.
package app.training;

import android.content.Context;
import android.os.RemoteException;

/** One request to the auth service; dispatch sends it, onResult turns the answer into the result. */
public abstract class Operation<ResultT, CallbackT> {
    final int operationType;
    OperationCallback<ResultT> operationCallback;
    AuthService serviceClient;
    AuthCallbacks callback;
    String auth;
    Context context;
    ResultFactory resultFactory;
    OperationResponse response;
    SignedInUser user;
    UserInfo userInfo;

    protected Operation(int operationType) {
        this.operationType = operationType;
    }

    public abstract void dispatch() throws RemoteException;

    public abstract void onResult();

    /** Hands the finished result to the callback. */
    protected final void setResult(ResultT result) {
        operationCallback.onComplete(result, null);
    }

    /** Updates the signed-in user from the service's response. */
    public interface ResultFactory {
        void update(OperationResponse response, SignedInUser user);
    }
}
