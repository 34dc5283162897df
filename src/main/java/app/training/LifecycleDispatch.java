/*
 * Runnable that brings a newly added LifecycleCallback up to date with the lifecycle state its
 * host has already reached.
 */
package app.training;

import com.gg.android.gms.common.api.internal.LifecycleCallback;

final class LifecycleDispatch implements Runnable {

  LifecycleDispatch(LifecycleFragmentHost owner, LifecycleCallback callback, String bundleKey) {
    this.owner = owner;
    this.callback = callback;
    this.bundleKey = bundleKey;
  }

  /** Replays the lifecycle steps the owner has already passed through. */
  public final void run() {
    // Each check is separate and the thresholds rise, so the callback gets every step up to the
    // current state, in order. For example, state 3 runs onCreate, then onStart, then onResume.
    // onCreate gets the saved bundle under bundleKey, or null when there is no saved state.
    if (owner.lifecycleState > 0) {
      callback.onCreate(owner.savedState != null ? owner.savedState.getBundle(bundleKey) : null);
    }
    if (owner.lifecycleState >= 2) {
      callback.onStart();
    }
    if (owner.lifecycleState >= 3) {
      callback.onResume();
    }
    if (owner.lifecycleState >= 4) {
      callback.onStop();
    }
    if (owner.lifecycleState >= 5) {
      callback.onDestroy();
    }
  }

  private LifecycleFragmentHost owner;

  private LifecycleCallback callback;

  private String bundleKey;
}
