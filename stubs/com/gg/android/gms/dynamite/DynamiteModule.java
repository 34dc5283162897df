// Stand-in for the Play-services sign-in client internals, which are not rebuilt; only what the decompiled sign-in files call.
package com.gg.android.gms.dynamite;

import android.content.Context;

/** Versions of a dynamically loaded module; no such module is installed here, so both are 0. */
public final class DynamiteModule {
    /** Version of the module in the services package. */
    public static int H(Context context, String moduleId) {
        return 0;
    }

    /** Version of the module bundled with the app. */
    public static int G(Context context, String moduleId) {
        return 0;
    }
}
