// Stand-in for the AppsFlyer tracker internals (not served by a registry); only what DeepLinkAttributionCallback, TimedValue and ConfigParser call.
package app.training;

/** Collects usage stats while running. */
public class StatsCollector {
    private static final StatsCollector instance = new StatsCollector();

    public static StatsCollector getInstance() {
        return instance;
    }

    public synchronized void stop() {
    }
}
