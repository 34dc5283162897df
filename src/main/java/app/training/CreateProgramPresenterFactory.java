/*
 * Builds a CreateProgramPresenter from seven providers: the training cache, topic repository, test
 * session, settings and onboarding interactors, navigator and step navigator. Every get calls each
 * provider once, in that fixed order, and passes the results positionally to the presenter
 * constructor, so the constructor's parameter order must match. Whether the parts are shared
 * between presenters depends only on each provider's binding. create is a static shortcut for the
 * constructor.
 */
package app.training;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CreateProgramPresenterFactory implements Factory<CreateProgramPresenter> {
  private final Provider<TrainingCache> trainingCacheProvider;
  private final Provider<TopicRepository> topicsDataSourceProvider;
  private final Provider<TestSession> testKnowledgeUseCaseProvider;
  private final Provider<SettingsInteractor> settingsCaseProvider;
  private final Provider<OnboardingInteractor> onBoardingCaseProvider;
  private final Provider<Navigator> navigatorProvider;
  private final Provider<StepNavigator> stepperProvider;

  public CreateProgramPresenterFactory(
      Provider<TrainingCache> trainingCacheProvider,
      Provider<TopicRepository> topicsDataSourceProvider,
      Provider<TestSession> testKnowledgeUseCaseProvider,
      Provider<SettingsInteractor> settingsCaseProvider,
      Provider<OnboardingInteractor> onBoardingCaseProvider,
      Provider<Navigator> navigatorProvider,
      Provider<StepNavigator> stepperProvider) {
    // The asserts guard only when assertions are enabled; with them off, a null provider is kept
    // and fails with NullPointerException at the first get.
    assert trainingCacheProvider != null;
    this.trainingCacheProvider = trainingCacheProvider;
    assert topicsDataSourceProvider != null;
    this.topicsDataSourceProvider = topicsDataSourceProvider;
    assert testKnowledgeUseCaseProvider != null;
    this.testKnowledgeUseCaseProvider = testKnowledgeUseCaseProvider;
    assert settingsCaseProvider != null;
    this.settingsCaseProvider = settingsCaseProvider;
    assert onBoardingCaseProvider != null;
    this.onBoardingCaseProvider = onBoardingCaseProvider;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert stepperProvider != null;
    this.stepperProvider = stepperProvider;
  }

  @Override
  public CreateProgramPresenter get() {
    // A new presenter is built on every call; nothing here caches it.
    return new CreateProgramPresenter(
            trainingCacheProvider.get(),
            topicsDataSourceProvider.get(),
            testKnowledgeUseCaseProvider.get(),
            settingsCaseProvider.get(),
            onBoardingCaseProvider.get(),
            navigatorProvider.get(),
            stepperProvider.get());
  }

  /**
   * Returns the Factory interface type, so callers depend only on get.
   */
  public static Factory<CreateProgramPresenter> create(
      Provider<TrainingCache> trainingCacheProvider,
      Provider<TopicRepository> topicsDataSourceProvider,
      Provider<TestSession> testKnowledgeUseCaseProvider,
      Provider<SettingsInteractor> settingsCaseProvider,
      Provider<OnboardingInteractor> onBoardingCaseProvider,
      Provider<Navigator> navigatorProvider,
      Provider<StepNavigator> stepperProvider) {
    return new CreateProgramPresenterFactory(trainingCacheProvider, topicsDataSourceProvider, testKnowledgeUseCaseProvider, settingsCaseProvider, onBoardingCaseProvider, navigatorProvider, stepperProvider);
  }
}
