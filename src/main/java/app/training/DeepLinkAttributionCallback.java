/*
 * Handles the result of a deep-link attribution fetch. Received fields are merged into a shared
 * map, saved as JSON under "deeplinkAttribution", then passed to the tracking client's listeners.
 * A failure saves the existing map and reports the error.
 */
package app.training;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONObject;

final class DeepLinkAttributionCallback implements AttributionFetcher.Callback {
    private TrackingClient client;
    private Map attributionData;
    private WeakReference contextRef;

    DeepLinkAttributionCallback(TrackingClient trackingClient, Map map, WeakReference weakReference) {
        this.client = trackingClient;
        this.attributionData = map;
        this.contextRef = weakReference;
    }

    @Override
    public final void onAttributionReceived(Map<String, String> map) {
        // Incoming keys overwrite entries with the same key, changing the map that was passed in
        // at construction.
        for (String str : map.keySet()) {
            this.attributionData.put(str, map.get(str));
        }
        saveAttribution(this.attributionData);
        TrackingClient.notifyAttribution(this.attributionData);
    }

    @Override
    public final void onFailure(String str) {
        // With no listener registered, a failure neither saves nor reports anything.
        if (TrackingClient.attributionListener != null) {
            saveAttribution(this.attributionData);
            TrackingClient.attributionListener.onAttributionFailure(str);
        }
    }

    private void saveAttribution(Map<String, String> map) {
        // Saving is skipped once the context has been garbage-collected.
        if (this.contextRef.get() != null) {
            TrackingClient.saveData((Context) this.contextRef.get(), "deeplinkAttribution", new JSONObject(map).toString());
        }
    }
}
