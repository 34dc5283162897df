package app.training;

import com.gg.android.gms.common.api.Status;

/** A functional interface for converting a {@link Status} into an Exception. */
public interface ExceptionConverter {
  /**
   * Called with the status a call failed with; the returned exception becomes the task failure.
   */
  Exception toException(Status status);
}
