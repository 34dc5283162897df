/*
 * Adapts an Operation to ApiCall and completes a Task from the operation's callback. The
 * constructor registers itself as the operation's callback; execute stores the
 * TaskCompletionSource, gives the operation its service from the request and dispatches it;
 * onComplete then settles the task with the result or an exception built from the status.
 */
package app.training;

import android.os.RemoteException;

import com.gg.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.TaskCompletionSource;

import lombok.SneakyThrows;
import app.training.UserInfo;

final class CallbackListener<ResultT, CallbackT> extends ApiCall implements OperationCallback<ResultT> {

  private final String methodName;
  private TaskCompletionSource<ResultT> taskSource;
  private Operation<ResultT, CallbackT> operation;

  public CallbackListener(Operation<ResultT, CallbackT> operation, String methodName){
    this.operation = operation;
    this.operation.operationCallback = this;
    this.methodName = methodName;
  }

  @Override
  final String getMethodName() {
    return this.methodName;
  }

  @Override
  @SneakyThrows
  public final void onComplete(ResultT resultT, Status status) {
    Preconditions.checkNotNull(taskSource, "doExecute must be called before onComplete");
    // A non-null status means failure even if resultT is set; resultT is used only when status is
    // null.
    if(status != null){
      if (operation.userInfo != null){
        // userInfo is cloned into the exception and then cleared, so a later failure on the same
        // operation reports without it.
        taskSource.setException(AuthResultFactory.fromStatusAndUser(status, (UserInfo) operation.userInfo.clone()));
        operation.userInfo = null;
      } else {
        taskSource.setException(AuthResultFactory.fromStatus(status));
      }
    } else {
      taskSource.setResult(resultT);
    }
  }

  @Override
  protected final void execute(final ApiSpec.ApiRequest apiRequest, TaskCompletionSource taskCompletionSource) throws RemoteException {
    AuthServiceClient client = (AuthServiceClient) apiRequest;
    taskSource = taskCompletionSource;
    Operation<ResultT, CallbackT> operation = this.operation;
    operation.serviceClient = client.getServiceClient();
    operation.dispatch();
  }
}
