// Stand-in for the install-attribution tracker behind EventTracker (an AppsFlyer-like SDK that no
// registry reached here serves; the app names it Analytics): trackEvent records each event, with its
// values, as one line of files/tracked_events.log of the app.
package app.training;

import android.content.Context;
import android.util.Log;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Map;

public final class Analytics {
    private static Analytics instance;

    private Analytics() {
    }

    public static synchronized Analytics getInstance() {
        if (instance == null) instance = new Analytics();
        return instance;
    }

    public synchronized void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        String line = System.currentTimeMillis() + " " + eventName + " " + eventValues;
        Log.i("Analytics", line);
        try (FileWriter out = new FileWriter(new File(context.getFilesDir(), "tracked_events.log"), true)) {
            out.write(line + "\n");
        } catch (IOException e) {
            Log.e("Analytics", "cannot record " + eventName, e);
        }
    }
}
