// Stand-in for the Play-services / Firebase-auth client internals, which are not rebuilt; only what the decompiled sign-in files call.
package app.training;

import com.gg.android.gms.common.api.ApiException;
import com.gg.android.gms.common.api.ResolvableApiException;
import com.gg.android.gms.common.api.Status;

public final class StatusExceptions {
    /** A status with a resolution gives a ResolvableApiException, any other an ApiException. */
    public static Exception fromStatus(Status status) {
        return status.hasResolution() ? new ResolvableApiException(status) : new ApiException(status);
    }
}
