// Stand-in for the Play-services / Firebase-auth client internals, which are not rebuilt; only what the decompiled sign-in files call.
package app.training;

import android.util.Log;

/** A logger that writes under one tag with a fixed prefix. */
public class atd {
    private final String tag;
    private final String prefix;

    public atd(String tag, String prefix) {
        this.tag = tag;
        this.prefix = prefix;
    }

    public void k(String message) {
        Log.i(tag, prefix + message);
    }

    public void l(String message) {
        Log.d(tag, prefix + message);
    }
}
