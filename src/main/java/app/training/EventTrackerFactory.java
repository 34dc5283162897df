package app.training;

import javax.inject.Provider;
import dagger.internal.Factory;

import android.content.Context;

/**
 * Builds a new EventTracker from the Context and the VisitDateRepository supplied by
 * loggerProvider, once per get().
 */
public final class EventTrackerFactory implements Factory<EventTracker> {
  private final Provider<Context> contextProvider;
  private final Provider<VisitDateRepository> loggerProvider;

  public EventTrackerFactory(
      Provider<Context> contextProvider,
      Provider<VisitDateRepository> loggerProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert loggerProvider != null;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public EventTracker get() {
    return new EventTracker(contextProvider.get(), loggerProvider.get());
  }

  public static Factory<EventTracker> create(
      Provider<Context> contextProvider,
      Provider<VisitDateRepository> loggerProvider) {
    return new EventTrackerFactory(contextProvider, loggerProvider);
  }
}
