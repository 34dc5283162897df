package app.training;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class FeedPresenter2Factory implements Factory<FeedPresenter2> {
  private final Provider<LearningStatistics> interactorProvider;
  private final Provider<Navigator> navigatorProvider;
  private final Provider<StepNavigator> stepperProvider;
  private final Provider<AnalyticsHub> analyticsProvider;

  public FeedPresenter2Factory(
      Provider<LearningStatistics> interactorProvider,
      Provider<Navigator> navigatorProvider,
      Provider<StepNavigator> stepperProvider,
      Provider<AnalyticsHub> analyticsProvider) {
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
  public FeedPresenter2 get() {
    return new FeedPresenter2(
            interactorProvider.get(),
            navigatorProvider.get(),
            stepperProvider.get(),
            analyticsProvider.get());
  }

  public static Factory<FeedPresenter2> create(
      Provider<LearningStatistics> interactorProvider,
      Provider<Navigator> navigatorProvider,
      Provider<StepNavigator> stepperProvider,
      Provider<AnalyticsHub> analyticsProvider) {
    return new FeedPresenter2Factory(interactorProvider, navigatorProvider, stepperProvider, analyticsProvider);
  }
}
