/*
 * Lets a step report back to its caller with either a result map or an error map.
 */
package app.training;

import java.util.Map;

/**
 * Receives the outcome of a step. Results and errors both arrive as string-keyed maps, with keys
 * chosen by the sender.
 */
public interface FeedCallback {
    void onResult(Map<String, Object> result);
    void onFailure(Map<String, Object> error);
}
