// Stand-in for Crashlytics' com.crashlytics.android.Crashlytics (not served by any registry reached here):
// logException writes the throwable to the log and, once Fabric.with has started the kit,
// appends its stack trace to files/crashlytics.log of the app.
package com.crashlytics.android;

import android.util.Log;
import io.fabric.sdk.android.Kit;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public class Crashlytics extends Kit {
    private static Crashlytics started;

    public Crashlytics() {
        started = this;
    }

    /**
     * Nothing is sent here; Crashlytics queues the non-fatal to upload with its next report.
     */
    public static void logException(Throwable throwable) {
        Log.e("Crashlytics", "non-fatal exception", throwable);
        Crashlytics kit = started;
        if (kit == null || kit.context == null) return;
        try (PrintWriter out = new PrintWriter(new FileWriter(new File(kit.context.getFilesDir(), "crashlytics.log"), true))) {
            throwable.printStackTrace(out);
        } catch (IOException e) {
            Log.e("Crashlytics", "cannot write crashlytics.log", e);
        }
    }
}
