// Stand-in for the Play-services / Firebase-auth client internals, which are not rebuilt; only what the decompiled sign-in files call.
package app.training;

import android.os.Handler;
import android.os.Looper;

/** Receives the transform's outcome on the looper's thread. */
public class TransformHandler extends Handler {
    public TransformHandler(Looper looper) {
        super(looper);
    }
}
