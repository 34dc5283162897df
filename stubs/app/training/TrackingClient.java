// Stand-in for the AppsFlyer tracker internals (not served by a registry); only what DeepLinkAttributionCallback, TimedValue and ConfigParser call.
package app.training;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Map;

/** The tracker: stores its data in private preferences and tells the app's listener of attribution. */
public class TrackingClient {
    private static final TrackingClient instance = new TrackingClient();
    public static AttributionListener attributionListener;
    /** The tracker's server host; this machine unless the "tracking.host" system property names another. */
    private final String host = System.getProperty("tracking.host", "localhost");

    public static TrackingClient getInstance() {
        return instance;
    }

    public static void saveData(Context context, String key, String value) {
        context.getSharedPreferences("tracking-data", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static void notifyAttribution(Map<String, String> data) {
        if (attributionListener != null) {
            attributionListener.onAttributionReceived(data);
        }
    }

    public String getHost() {
        return host;
    }

    public synchronized void pauseTracking() {
    }

    /** Records when the app went to the background. */
    public void callStatsBackground(WeakReference<Context> context) {
        Context c = context.get();
        if (c != null) {
            saveData(c, "lastBackground", String.valueOf(System.currentTimeMillis()));
        }
    }

    public interface AttributionListener {
        void onAttributionReceived(Map<String, String> data);

        void onAttributionFailure(String error);
    }
}
