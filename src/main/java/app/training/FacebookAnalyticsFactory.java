/*
 * Plugs FacebookAnalytics into the dependency graph, reading the Context provider before the
 * VisitDateRepository provider each time get runs; create is the static form of the constructor.
 */
package app.training;

import javax.inject.Provider;
import dagger.internal.Factory;

import android.content.Context;

/**
 * Builds a new FacebookAnalytics from the Context and the VisitDateRepository, once per get().
 */
public final class FacebookAnalyticsFactory implements Factory<FacebookAnalytics> {
  private final Provider<Context> contextProvider;
  private final Provider<VisitDateRepository> visitDateRepositoryProvider;

  public FacebookAnalyticsFactory(
      Provider<Context> contextProvider,
      Provider<VisitDateRepository> visitDateRepositoryProvider) {
    // These checks run only with assertions enabled; with them off, a null provider is stored and
    // throws NullPointerException at the first get.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert visitDateRepositoryProvider != null;
    this.visitDateRepositoryProvider = visitDateRepositoryProvider;
  }

  @Override
  public FacebookAnalytics get() {
    return new FacebookAnalytics(contextProvider.get(), visitDateRepositoryProvider.get());
  }

  public static Factory<FacebookAnalytics> create(
      Provider<Context> contextProvider,
      Provider<VisitDateRepository> visitDateRepositoryProvider) {
    return new FacebookAnalyticsFactory(contextProvider, visitDateRepositoryProvider);
  }
}
