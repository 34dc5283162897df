// Stand-in for the Play-services / Firebase-auth client internals, which are not rebuilt; only what the decompiled sign-in files call.
package app.training;

import android.content.Context;

public final class OperationUtils {
    public static SignedInUser createResult(String auth, Context context) {
        return createResultWithFlag(auth, context, false);
    }

    public static SignedInUser createResultWithFlag(String auth, Context context, boolean anonymous) {
        return new SignedInUser(auth, anonymous);
    }
}
