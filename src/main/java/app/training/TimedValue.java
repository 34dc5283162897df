/*
 * Holds a string value stamped with a time in milliseconds, serialized as "timestamp,value". The
 * value is replaced under a lock, and only by a sufficiently newer, different value. The class
 * also holds the app's move-to-background handler, which pauses tracking and sends background
 * stats. If remote debugging is on, that handler then sends a debug report, and it finally stops
 * stats collection.
 */
package app.training;

import android.content.Context;

import com.appsflyer.AFLogger;

import java.lang.ref.WeakReference;

final class TimedValue {
    private Object lock;
    private long timestamp;
    private String value;

    TimedValue() {
    }

    static void onBackground(Context context) {
        Context applicationContext = context.getApplicationContext();
        AFLogger.afDebugLog("onBecameBackground");
        TrackingClient.getInstance().pauseTracking();
        AFLogger.afDebugLog("callStatsBackground background call");
        TrackingClient.getInstance().callStatsBackground(new WeakReference(applicationContext));
        RemoteDebugger remoteDebugger = RemoteDebugger.getInstance();
        if (remoteDebugger.isEnabled()) {
            remoteDebugger.stopMonitoring();
            if (applicationContext != null) {
                RemoteDebugger.collectPackageInfo(applicationContext.getPackageName(), applicationContext.getPackageManager());
            }
            remoteDebugger.sendReport();
        } else {
            AFLogger.afInfoLog("RD status is OFF");
        }
        StatsCollector.getInstance().stop();
    }

    TimedValue(long timestamp, String value) {
        this.lock = new Object();
        this.timestamp = 0;
        this.value = "";
        this.timestamp = timestamp;
        this.value = value;
    }

    TimedValue(String value) {
        this(System.currentTimeMillis(), value);
    }

    static TimedValue parse(String s) {
        TimedValue timedValue;
        if (s == null) {
            timedValue = new TimedValue(0, "");
        } else {
            String[] components = s.split(",");
            // Input without a comma, such as "abc", gives (0, ""), while "1500,abc" gives
            // timestamp 1500 and value "abc". A non-numeric first part makes Long.parseLong throw.
            timedValue = components.length < 2 ? new TimedValue(0, "") : new TimedValue(Long.parseLong(components[0]), components[1]);
        }
        return timedValue;
    }

    final boolean update(TimedValue newer) {
        // Returns whether the value changed; newer itself is only read.
        return trySet(newer.timestamp, newer.value);
    }

    // Takes a different value only if it is more than 2000 ms newer than the current one.
    private boolean trySet(long t, String v) {
        boolean updated = false;
        synchronized (this.lock) {
            // Example: with a current timestamp of 1000, value "b" at 3000 is rejected (the gap is
            // exactly 2000) and at 3001 is accepted; a null or equal value is always rejected.
            if (!(v == null || v.equals(this.value) || t - this.timestamp <= 2000)) {
                this.timestamp = t;
                this.value = v;
                updated = true;
            }
        }
        return updated;
    }

    @Override
    public final String toString() {
        return this.timestamp + "," + this.value;
    }

    final String getValue() {
        return this.value;
    }
}
