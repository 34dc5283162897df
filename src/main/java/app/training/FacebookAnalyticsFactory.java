package app.training;

import javax.inject.Provider;
import dagger.internal.Factory;

import android.content.Context;

/**
 * Builds a new FacebookAnalytics from the Context and the VisitDateRepository supplied by
 * loggerProvider, once per get().
 */
public final class FacebookAnalyticsFactory implements Factory<FacebookAnalytics> {
  private final Provider<Context> contextProvider;
  private final Provider<VisitDateRepository> loggerProvider;

  public FacebookAnalyticsFactory(
      Provider<Context> contextProvider,
      Provider<VisitDateRepository> loggerProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert loggerProvider != null;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public FacebookAnalytics get() {
    return new FacebookAnalytics(contextProvider.get(), loggerProvider.get());
  }

  public static Factory<FacebookAnalytics> create(
      Provider<Context> contextProvider,
      Provider<VisitDateRepository> loggerProvider) {
    return new FacebookAnalyticsFactory(contextProvider, loggerProvider);
  }
}
