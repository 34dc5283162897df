/*
 * Builds a FeedPresenter from nine providers covering navigation, learning settings, the step
 * navigator, visit and progress repositories, billing, the training cache, onboarding and
 * analytics. Each get reads every provider once, in the declared order, and passes the values
 * positionally, so the fields, the constructor parameters and the get call must stay in the same
 * order. Nothing is cached: each get yields a new presenter, while sharing of its parts follows
 * each provider's binding.
 */
package app.training;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class FeedPresenterFactory implements Factory<FeedPresenter> {
  private final Provider<Navigator> navigatorProvider;
  private final Provider<LearningSettings> preferencesProvider;
  private final Provider<StepNavigator> stepperProvider;
  private final Provider<VisitDateRepository> visitsDataSourceProvider;
  private final Provider<LearningProgressRepository> progressDataSourceProvider;
  private final Provider<BillingManager> billingProvider;
  private final Provider<TrainingCache> trainingCacheProvider;
  private final Provider<OnboardingInteractor> interactorProvider;
  private final Provider<AnalyticsHub> analyticsProvider;

  public FeedPresenterFactory(
      Provider<Navigator> navigatorProvider,
      Provider<LearningSettings> preferencesProvider,
      Provider<StepNavigator> stepperProvider,
      Provider<VisitDateRepository> visitsDataSourceProvider,
      Provider<LearningProgressRepository> progressDataSourceProvider,
      Provider<BillingManager> billingProvider,
      Provider<TrainingCache> trainingCacheProvider,
      Provider<OnboardingInteractor> interactorProvider,
      Provider<AnalyticsHub> analyticsProvider) {
    // These asserts run only with assertions enabled; when they are off, a null provider is stored
    // and the first get throws NullPointerException.
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert stepperProvider != null;
    this.stepperProvider = stepperProvider;
    assert visitsDataSourceProvider != null;
    this.visitsDataSourceProvider = visitsDataSourceProvider;
    assert progressDataSourceProvider != null;
    this.progressDataSourceProvider = progressDataSourceProvider;
    assert billingProvider != null;
    this.billingProvider = billingProvider;
    assert trainingCacheProvider != null;
    this.trainingCacheProvider = trainingCacheProvider;
    assert interactorProvider != null;
    this.interactorProvider = interactorProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public FeedPresenter get() {
    // Arguments are evaluated left to right, so if one provider throws, the providers after it are
    // not called and no presenter is built.
    return new FeedPresenter(
            navigatorProvider.get(),
            preferencesProvider.get(),
            stepperProvider.get(),
            visitsDataSourceProvider.get(),
            progressDataSourceProvider.get(),
            billingProvider.get(),
            trainingCacheProvider.get(),
            interactorProvider.get(),
            analyticsProvider.get());
  }

  /**
   * Static entry point taking the providers in the constructor's order.
   */
  public static Factory<FeedPresenter> create(
      Provider<Navigator> navigatorProvider,
      Provider<LearningSettings> preferencesProvider,
      Provider<StepNavigator> stepperProvider,
      Provider<VisitDateRepository> visitsDataSourceProvider,
      Provider<LearningProgressRepository> progressDataSourceProvider,
      Provider<BillingManager> billingProvider,
      Provider<TrainingCache> trainingCacheProvider,
      Provider<OnboardingInteractor> interactorProvider,
      Provider<AnalyticsHub> analyticsProvider) {
    return new FeedPresenterFactory(navigatorProvider, preferencesProvider, stepperProvider, visitsDataSourceProvider, progressDataSourceProvider, billingProvider, trainingCacheProvider, interactorProvider, analyticsProvider);
  }
}
