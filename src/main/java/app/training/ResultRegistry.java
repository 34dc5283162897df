package app.training;

import android.os.IBinder;
import android.os.RemoteException;

import com.gg.android.gms.common.api.Status;
import com.gg.android.gms.common.api.internal.BasePendingResult;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/** A registry of BasePendingResults. */
public final class ResultRegistry {
  public static final Status connectionLostStatus = new Status(8, "The connection to Google Play services was lost");

  private static final BasePendingResult[] emptyArray = new BasePendingResult[0];

  /**
   * Weak keys let a result drop out once nothing else references it; the synchronized wrapper
   * guards concurrent adds and removes.
   */
  final Set<BasePendingResult<?>> pendingResults = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap()));

  private final RemovalListener removalListener = new RegistryRemovalListener(this);

  /** The store that released calls are removed from; none is kept, as in BinderDeathListener. */
  private final ResultStore resultStore = null;

  /** Clients by key; used to find the service binder when releasing results. */
  private final Map<ApiSpec.ClientKey<?>, ApiSpec.ApiClientBase> clientMap;

  public ResultRegistry(Map<ApiSpec.ClientKey<?>, ApiSpec.ApiClientBase> clientMap) {
    this.clientMap = clientMap;
  }

  /** Fails every registered result with {@link #connectionLostStatus}. */
  public final void cancelAll() {
    // The loop iterates over a snapshot, because completing a result removes it from the set
    // through the removal listener.
    BasePendingResult[] basePendingResultArr = pendingResults.toArray(emptyArray);
    for (BasePendingResult basePendingResult : basePendingResultArr) {
      basePendingResult.forceFailureUnlessReady(connectionLostStatus);
    }
  }

  /**
   * Adds this result to the registry.
   *
   * @param result The BasePendingResult to register.
   * @see ResultRegistry#release
   */
  final void track(BasePendingResult<? extends ApiResult> result) {
    // The removal listener drops the result from the set once it is done.
    pendingResults.add(result);
    result.setRemovalListener(removalListener);
  }

  /**
   * Releases all registered results from the registry.
   *
   * @see ResultRegistry#track
   */
  public final void release() {
    // The loop uses a snapshot so that removals during it do not disturb iteration.
    BasePendingResult[] basePendingResultArr = pendingResults.toArray(emptyArray);
    for (BasePendingResult basePendingResult : basePendingResultArr) {
      // The registry listener is detached first, so completion no longer calls back into this
      // registry.
      basePendingResult.setRemovalListener(null);
      // Results with a call id are handed to binder-death watching; the rest are dropped only when
      // isDoneOrCanceled() is true.
      if (basePendingResult.getCallId() != null) {
        basePendingResult.setResultListener(null);
        IBinder iBinder = clientMap.get(((ApiMethodCall) basePendingResult).getClientKey()).getServiceBinder();
        // When isReady() is true, the death listener is attached as the removal listener without
        // linking to the binder.
        if (basePendingResult.isReady()) {
          basePendingResult.setRemovalListener(new BinderDeathListener(basePendingResult, null, iBinder, null));
        } else {
          // With a missing or dead binder the call cannot complete, so it is cancelled.
          if (iBinder == null || !iBinder.isBinderAlive()) {
            basePendingResult.setRemovalListener(null);
            basePendingResult.cancel();
            Integer callId = basePendingResult.getCallId();
            if (resultStore != null) {
              resultStore.remove(callId);
            }
          } else {
            BinderDeathListener binderDeathListener = new BinderDeathListener(basePendingResult, null, iBinder, null);
            basePendingResult.setRemovalListener(binderDeathListener);
            try {
              // linkToDeath throws RemoteException when the binder has already died; the result is
              // then cancelled.
              iBinder.linkToDeath(binderDeathListener, 0);
            } catch (RemoteException e) {
              basePendingResult.cancel();
              Integer callId = basePendingResult.getCallId();
              if (resultStore != null) {
                resultStore.remove(callId);
              }
            }
          }
        }
        // Once handed over, the result is no longer tracked by the registry.
        pendingResults.remove(basePendingResult);
      } else if (basePendingResult.isDoneOrCanceled()) {
        pendingResults.remove(basePendingResult);
      }
    }
  }
}
