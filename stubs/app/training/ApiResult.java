// Stand-in for the Play-services / Firebase-auth client internals, which are not rebuilt; only what the decompiled sign-in files call.
package app.training;

import com.gg.android.gms.common.api.Status;

/** A call's result, which reports its status. */
public interface ApiResult {
    Status getStatus();
}
