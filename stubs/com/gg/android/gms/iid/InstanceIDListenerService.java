// Stand-in for the Play-services sign-in client internals, which are not rebuilt; only what the decompiled sign-in files call.
package com.gg.android.gms.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** A service that takes no binding. */
public class InstanceIDListenerService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
