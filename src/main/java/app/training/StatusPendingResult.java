package app.training;

import com.gg.android.gms.common.api.Status;
import com.gg.android.gms.common.api.internal.BasePendingResult;

/** A pending result whose failed result is the {@link Status} itself. */
public final class StatusPendingResult extends BasePendingResult {

  public StatusPendingResult(ApiClient client) {
    super(client);
  }

  /**
   * The failed result is the given status itself, so no separate result object is built.
   */
  @Override
  protected final ApiResult createFailedResult(Status status) {
    return status;
  }
}
