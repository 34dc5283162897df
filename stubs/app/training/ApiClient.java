// Stand-in for the Play-services / Firebase-auth client internals, which are not rebuilt; only what the decompiled sign-in files call.
package app.training;

import android.content.Context;

import com.gg.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * A client of the sign-in service. The service is not rebuilt, so the client never connects and
 * every call fails with API_NOT_CONNECTED through the exception converter.
 */
public class ApiClient<O extends ApiSpec.ApiOptionsBase> {
    private final Context context;
    private final ApiSpec<O> apiSpec;
    private final O options;
    private final ExceptionConverter exceptionConverter;
    private final Set<TransformedResult<?>> transforms = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    public ApiClient(Context context, ApiSpec<O> apiSpec, O options, ExceptionConverter exceptionConverter) {
        this.context = context;
        this.apiSpec = apiSpec;
        this.options = options;
        this.exceptionConverter = exceptionConverter;
    }

    public <TResult, A extends ApiSpec.ApiRequest> Task<TResult> execute(ApiCall<A, TResult> apiCall) {
        TaskCompletionSource<TResult> source = new TaskCompletionSource<>();
        source.setException(exceptionConverter.toException(Status.API_NOT_CONNECTED));
        return source.getTask();
    }

    public <TResult, A extends ApiSpec.ApiRequest> Task<TResult> enqueue(ApiCall<A, TResult> apiCall) {
        return execute(apiCall);
    }

    public void addTransform(TransformedResult<?> transform) {
        transforms.add(transform);
    }

    public void removeTransform(TransformedResult<?> transform) {
        transforms.remove(transform);
    }
}
