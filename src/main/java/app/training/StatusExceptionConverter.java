package app.training;

import com.gg.android.gms.common.api.Status;

/** Simple ExceptionConverter that builds the exception with {@link StatusExceptions}. */
public final class StatusExceptionConverter implements ExceptionConverter {
  /**
   * Holds no state, so one instance can serve every call.
   */
  @Override
  public final Exception toException(Status status) {
    return StatusExceptions.fromStatus(status);
  }
}
