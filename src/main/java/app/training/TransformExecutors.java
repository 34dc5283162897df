/*
 * One shared thread pool on which TransformTask runs result transforms.
 */
package app.training;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** Holds the executor used for transform operations. */
public final class TransformExecutors {
  /**
   * Starts with no core threads, allows at most 4, and lets idle threads end after 60 seconds. The
   * queue is unbounded, so tasks wait in it rather than growing the pool past the thread started
   * for an empty pool.
   */
  private static final ExecutorService executor =
      new ThreadPoolExecutor(
          0,
          4,
          60L,
          TimeUnit.SECONDS,
          new LinkedBlockingQueue(),
          new NamedThreadFactory("GAC_Transform"));

  public static ExecutorService getExecutor() {
    return executor;
  }
}
