/*
 * When a tracked result finishes, takes it out of the registry's pendingResults set.
 */
package app.training;

import com.gg.android.gms.common.api.internal.BasePendingResult;

final class RegistryRemovalListener implements RemovalListener {

  RegistryRemovalListener(ResultRegistry registry) {
    this.registry = registry;
  }

  public final void onResultDone(BasePendingResult<?> result) {
    registry.pendingResults.remove(result);
  }

  private ResultRegistry registry;
}
