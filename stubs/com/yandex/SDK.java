// Stand-in for the Yandex SDK entry point com.yandex.SDK (no such package is served by any registry
// reached here): start(context) starts it once for the application and logs that it did.
package com.yandex;

import android.content.Context;
import android.util.Log;

public final class SDK {
    private static Context application;

    private SDK() {
    }

    public static synchronized void start(Context context) {
        if (application != null) return;
        application = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Log.i("SDK", "started for " + application.getPackageName());
    }
}
