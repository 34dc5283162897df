// Stand-in for the AppsFlyer tracker internals (not served by a registry); only what DeepLinkAttributionCallback, TimedValue and ConfigParser call.
package app.training;

import android.content.pm.PackageManager;

/** Remote debugging, off unless enabled. */
public class RemoteDebugger {
    private static final RemoteDebugger instance = new RemoteDebugger();
    private boolean enabled;

    public static RemoteDebugger getInstance() {
        return instance;
    }

    public synchronized boolean isEnabled() {
        return enabled;
    }

    public synchronized void startMonitoring() {
        enabled = true;
    }

    public synchronized void disable() {
        enabled = false;
    }

    public synchronized void stopMonitoring() {
    }

    public static void collectPackageInfo(String packageName, PackageManager packageManager) {
    }

    public void sendReport() {
    }
}
