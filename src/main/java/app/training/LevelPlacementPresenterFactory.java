/*
 * Supplies LevelPlacementPresenter objects for injection. The presenter needs seven collaborators:
 * training cache, topic repository, TestSession, onboarding and settings interactors, navigator
 * and analytics. The constructor and create() only keep the providers. get() resolves all seven
 * together and passes them in constructor order, so every call returns a separate presenter.
 */
package app.training;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class LevelPlacementPresenterFactory implements Factory<LevelPlacementPresenter> {
  private final Provider<TrainingCache> trainingCacheProvider;
  private final Provider<TopicRepository> topicsDataSourceProvider;
  /**
   * Supplies a TestSession, passed third to the presenter.
   */
  private final Provider<TestSession> testKnowledgeUseCaseProvider;
  private final Provider<OnboardingInteractor> onBoardingCaseProvider;
  private final Provider<SettingsInteractor> settingsCaseProvider;
  private final Provider<Navigator> navigatorProvider;
  private final Provider<AnalyticsHub> analyticsProvider;

  public LevelPlacementPresenterFactory(
      Provider<TrainingCache> trainingCacheProvider,
      Provider<TopicRepository> topicsDataSourceProvider,
      Provider<TestSession> testKnowledgeUseCaseProvider,
      Provider<OnboardingInteractor> onBoardingCaseProvider,
      Provider<SettingsInteractor> settingsCaseProvider,
      Provider<Navigator> navigatorProvider,
      Provider<AnalyticsHub> analyticsProvider) {
    // With assertions disabled these checks are skipped, and a null provider is stored and fails
    // only when get() dereferences it.
    assert trainingCacheProvider != null;
    this.trainingCacheProvider = trainingCacheProvider;
    assert topicsDataSourceProvider != null;
    this.topicsDataSourceProvider = topicsDataSourceProvider;
    assert testKnowledgeUseCaseProvider != null;
    this.testKnowledgeUseCaseProvider = testKnowledgeUseCaseProvider;
    assert onBoardingCaseProvider != null;
    this.onBoardingCaseProvider = onBoardingCaseProvider;
    assert settingsCaseProvider != null;
    this.settingsCaseProvider = settingsCaseProvider;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public LevelPlacementPresenter get() {
    // An exception from any provider propagates out of get(), and no presenter is returned.
    return new LevelPlacementPresenter(
            trainingCacheProvider.get(),
            topicsDataSourceProvider.get(),
            testKnowledgeUseCaseProvider.get(),
            onBoardingCaseProvider.get(),
            settingsCaseProvider.get(),
            navigatorProvider.get(),
            analyticsProvider.get());
  }

  /**
   * Returns the same object the constructor would build, typed as
   * Factory<LevelPlacementPresenter>.
   */
  public static Factory<LevelPlacementPresenter> create(
      Provider<TrainingCache> trainingCacheProvider,
      Provider<TopicRepository> topicsDataSourceProvider,
      Provider<TestSession> testKnowledgeUseCaseProvider,
      Provider<OnboardingInteractor> onBoardingCaseProvider,
      Provider<SettingsInteractor> settingsCaseProvider,
      Provider<Navigator> navigatorProvider,
      Provider<AnalyticsHub> analyticsProvider) {
    return new LevelPlacementPresenterFactory(trainingCacheProvider, topicsDataSourceProvider, testKnowledgeUseCaseProvider, onBoardingCaseProvider, settingsCaseProvider, navigatorProvider, analyticsProvider);
  }
}
