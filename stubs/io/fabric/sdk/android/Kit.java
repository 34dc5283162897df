// Stand-in for Fabric's io.fabric.sdk.android.Kit (Fabric is not served by any registry reached here):
// a kit that Fabric.with hands the application context.
package io.fabric.sdk.android;

import android.content.Context;

public abstract class Kit {
    protected Context context;

    void attach(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
