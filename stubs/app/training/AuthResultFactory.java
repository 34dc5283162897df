// Stand-in for the Play-services / Firebase-auth client internals, which are not rebuilt; only what the decompiled sign-in files call.
package app.training;

import com.gg.android.gms.common.api.ApiException;
import com.gg.android.gms.common.api.Status;

/** Turns a failed status into the exception the task fails with. */
public final class AuthResultFactory {
    public static Exception fromStatus(Status status) {
        return new ApiException(status);
    }

    public static Exception fromStatusAndUser(Status status, UserInfo userInfo) {
        return new ApiException(status);
    }
}
