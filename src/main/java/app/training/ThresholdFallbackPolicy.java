/*
 * Chooses the fallback per call by comparing two version thresholds with a per-method version
 * table. Worked example: with gmsVersion 10 and localVersion 20, a method mapped to 15 goes to the
 * fallback, while one mapped to 5 or not mapped stays on GMS; with localVersion 10 or less, every
 * call stays.
 */
package app.training;

import java.util.Map;

import com.google.android.gms.common.internal.Preconditions;


final class ThresholdFallbackPolicy implements FallbackPolicy {

  private final int gmsVersion;
  private final int localVersion;
  private final Map<String, Integer> versionMap;
  private final boolean useFallbackModule;

  public ThresholdFallbackPolicy(int gmsVersion, int flVersion, Map<String, Integer> map, boolean fbModule){
    this.gmsVersion = gmsVersion;
    this.localVersion = flVersion;
    // A null map throws here, so shouldUseFallback never has to handle one.
    this.versionMap = Preconditions.checkNotNull(map);
    this.useFallbackModule = fbModule;
  }

  // Without the flag every call falls back; otherwise only when localVersion is newer
  // and the method's required version exceeds gmsVersion.
  @Override
  public final boolean shouldUseFallback(ApiCall apiCall) {
    boolean shouldUse;
    if(!useFallbackModule){
      shouldUse = true;
    } else if (this.localVersion <= gmsVersion){
      shouldUse = false;
    } else {
      Integer num = versionMap.get(apiCall.getMethodName());
      if(num == null){
        shouldUse = false;
      } else {
        shouldUse = num.intValue() > gmsVersion;
      }
    }
    return shouldUse;
  }
}
