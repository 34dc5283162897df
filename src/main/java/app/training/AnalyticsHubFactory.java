/*
 * Wires eight providers into the AnalyticsHub constructor. Each provider is stored once and asked
 * again on every get(), so each call yields a fresh hub whose dependencies are whatever each
 * provider returns at that moment, shared or new as that provider decides. The static create
 * method only forwards to the constructor, so callers can hold the result as a plain Factory.
 */
package app.training;

import javax.inject.Provider;
import dagger.internal.Factory;

import android.content.Context;

/**
 * Builds a new AnalyticsHub on each get(). The trackers, logger, statistics and user manager each
 * come from their own provider.
 */
public final class AnalyticsHubFactory implements Factory<AnalyticsHub> {
  /**
   * All eight provider fields are final and set only in the constructor, so the factory never
   * changes which providers it uses after creation.
   */
  private final Provider<Context> contextProvider;
  private final Provider<FacebookAnalytics> facebookAnalyticsProvider;
  private final Provider<EventTracker> eventTrackerProvider;
  private final Provider<GoogleAnalytics> googleAnalyticsProvider;
  private final Provider<DebugEventLogger> debugEventLoggerProvider;
  private final Provider<LearningStatistics> learningStatisticsProvider;
  private final Provider<VisitDateRepository> visitDateRepositoryProvider;
  private final Provider<UserManager> userManagerProvider;

  public AnalyticsHubFactory(
      Provider<Context> contextProvider,
      Provider<FacebookAnalytics> facebookAnalyticsProvider,
      Provider<EventTracker> eventTrackerProvider,
      Provider<GoogleAnalytics> googleAnalyticsProvider,
      Provider<DebugEventLogger> debugEventLoggerProvider,
      Provider<LearningStatistics> learningStatisticsProvider,
      Provider<VisitDateRepository> visitDateRepositoryProvider,
      Provider<UserManager> userManagerProvider) {
    // Providers must be non-null. These asserts check this only when assertions are enabled.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert facebookAnalyticsProvider != null;
    this.facebookAnalyticsProvider = facebookAnalyticsProvider;
    assert eventTrackerProvider != null;
    this.eventTrackerProvider = eventTrackerProvider;
    assert googleAnalyticsProvider != null;
    this.googleAnalyticsProvider = googleAnalyticsProvider;
    assert debugEventLoggerProvider != null;
    this.debugEventLoggerProvider = debugEventLoggerProvider;
    assert learningStatisticsProvider != null;
    this.learningStatisticsProvider = learningStatisticsProvider;
    assert visitDateRepositoryProvider != null;
    this.visitDateRepositoryProvider = visitDateRepositoryProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
  }

  /**
   * Nothing is cached here: two get() calls give two distinct AnalyticsHub objects. If a provider
   * throws, get() throws and the providers after it in the argument list are not asked.
   */
  @Override
  public AnalyticsHub get() {
    // Arguments are evaluated left to right, so any work a provider does on creation runs in this
    // order. The order must match the AnalyticsHub constructor.
    return new AnalyticsHub(
        contextProvider.get(), facebookAnalyticsProvider.get(), eventTrackerProvider.get(), googleAnalyticsProvider.get(), debugEventLoggerProvider.get(), learningStatisticsProvider.get(), visitDateRepositoryProvider.get(), userManagerProvider.get());
  }

  /**
   * Returns the Factory interface rather than AnalyticsHubFactory, so callers depend only on
   * get().
   */
  public static Factory<AnalyticsHub> create(
      Provider<Context> contextProvider,
      Provider<FacebookAnalytics> facebookAnalyticsProvider,
      Provider<EventTracker> eventTrackerProvider,
      Provider<GoogleAnalytics> googleAnalyticsProvider,
      Provider<DebugEventLogger> debugEventLoggerProvider,
      Provider<LearningStatistics> learningStatisticsProvider,
      Provider<VisitDateRepository> visitDateRepositoryProvider,
      Provider<UserManager> userManagerProvider) {
    // Arguments must follow the constructor's parameter order. All eight providers have different
    // type arguments, so a swapped pair fails to compile rather than wiring the wrong object.
    return new AnalyticsHubFactory(contextProvider, facebookAnalyticsProvider, eventTrackerProvider, googleAnalyticsProvider, debugEventLoggerProvider, learningStatisticsProvider, visitDateRepositoryProvider, userManagerProvider);
  }
}
