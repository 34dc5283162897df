// Stand-in for Fabric's io.fabric.sdk.android.Fabric (not served by any registry reached here):
// with(context, kits) starts the given kits on the application context.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    private final Kit[] kits;

    private Fabric(Kit[] kits) {
        this.kits = kits;
    }

    /**
     * Each call attaches the kits again; Fabric sets up only on the first call.
     */
    public static Fabric with(Context context, Kit... kits) {
        for (Kit kit : kits) kit.attach(context);
        return new Fabric(kits);
    }
}
