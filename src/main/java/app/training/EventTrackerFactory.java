/*
 * Plugs EventTracker into the dependency graph: the two providers are stored at construction and
 * read only when get runs, the context first and the repository second.
 */
package app.training;

import javax.inject.Provider;
import dagger.internal.Factory;

import android.content.Context;

/**
 * Builds a new EventTracker from the Context and the VisitDateRepository, once per get().
 */
public final class EventTrackerFactory implements Factory<EventTracker> {
  private final Provider<Context> contextProvider;
  private final Provider<VisitDateRepository> visitDateRepositoryProvider;

  public EventTrackerFactory(
      Provider<Context> contextProvider,
      Provider<VisitDateRepository> visitDateRepositoryProvider) {
    // The asserts act only when assertions are enabled; otherwise a null provider is caught only
    // when get calls it.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert visitDateRepositoryProvider != null;
    this.visitDateRepositoryProvider = visitDateRepositoryProvider;
  }

  @Override
  public EventTracker get() {
    return new EventTracker(contextProvider.get(), visitDateRepositoryProvider.get());
  }

  public static Factory<EventTracker> create(
      Provider<Context> contextProvider,
      Provider<VisitDateRepository> visitDateRepositoryProvider) {
    return new EventTrackerFactory(contextProvider, visitDateRepositoryProvider);
  }
}
