/*
 * Supplies a new FeedStatisticsPresenter on every get(), taking its four collaborators from the
 * stored providers at that moment. The constructor and create() only keep the providers, so
 * nothing is resolved before get() runs. A provider that builds new objects therefore gives each
 * presenter its own collaborators.
 */
package app.training;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class FeedStatisticsPresenterFactory implements Factory<FeedStatisticsPresenter> {
  private final Provider<LearningStatistics> interactorProvider;
  private final Provider<Navigator> navigatorProvider;
  private final Provider<StepNavigator> stepperProvider;
  private final Provider<AnalyticsHub> analyticsProvider;

  public FeedStatisticsPresenterFactory(
      Provider<LearningStatistics> interactorProvider,
      Provider<Navigator> navigatorProvider,
      Provider<StepNavigator> stepperProvider,
      Provider<AnalyticsHub> analyticsProvider) {
    // These asserts act only when the JVM runs with assertions enabled. Otherwise a null provider
    // is stored and fails at the first get().
    assert interactorProvider != null;
    this.interactorProvider = interactorProvider;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert stepperProvider != null;
    this.stepperProvider = stepperProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public FeedStatisticsPresenter get() {
    // The arguments follow the FeedStatisticsPresenter constructor order: interactor, navigator,
    // step navigator, analytics.
    return new FeedStatisticsPresenter(
            interactorProvider.get(),
            navigatorProvider.get(),
            stepperProvider.get(),
            analyticsProvider.get());
  }

  public static Factory<FeedStatisticsPresenter> create(
      Provider<LearningStatistics> interactorProvider,
      Provider<Navigator> navigatorProvider,
      Provider<StepNavigator> stepperProvider,
      Provider<AnalyticsHub> analyticsProvider) {
    return new FeedStatisticsPresenterFactory(interactorProvider, navigatorProvider, stepperProvider, analyticsProvider);
  }
}
