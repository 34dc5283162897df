/*
 * Parses a JSON config whose "monitor" flag (default false) starts or stops remote debug
 * monitoring, and fills the tracking host into host-URL format strings.
 */
package app.training;

import com.appsflyer.AFLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigParser {
    static JSONObject parseConfig(String cfg) {
        JSONObject jsonObject = null;
        try {
            // Invalid JSON or any other error turns monitoring off and makes the method return
            // null.
            jsonObject = new JSONObject(cfg);
            if (jsonObject.optBoolean("monitor", false)) {
                RemoteDebugger.getInstance().startMonitoring();
            } else {
                RemoteDebugger.getInstance().disable();
                RemoteDebugger.getInstance().stopMonitoring();
            }
        } catch (JSONException e) {
            RemoteDebugger.getInstance().disable();
            RemoteDebugger.getInstance().stopMonitoring();
        } catch (Throwable e2) {
            AFLogger.afErrorLog(e2.getMessage(), e2);
            RemoteDebugger.getInstance().disable();
            RemoteDebugger.getInstance().stopMonitoring();
        }
        return jsonObject;
    }

    public static String formatHostUrl(String originalHost) {
        // originalHost is a format pattern, so "api.%s" with host h gives "api.h".
        return String.format(originalHost, new Object[]{TrackingClient.getInstance().getHost()});
    }
}
