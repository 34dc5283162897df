/*
 * Decides for each ApiCall whether ApiRouter sends it to the fallback client.
 */
package app.training;

public interface FallbackPolicy {

  boolean shouldUseFallback(ApiCall apiCall);
}
