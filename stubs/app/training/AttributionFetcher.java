// Stand-in for the AppsFlyer tracker internals (not served by a registry); only what DeepLinkAttributionCallback, TimedValue and ConfigParser call.
package app.training;

/** Fetches install attribution and reports it to a callback. */
public class AttributionFetcher {
    public interface Callback {
        void onAttributionReceived(java.util.Map<String, String> data);

        void onFailure(String error);
    }
}
