/*
 * Supplies TestPresenter to the injection graph from a members injector and seven providers. Each
 * get() resolves every provider once, in declaration order, and constructs the presenter with
 * those values. It then runs the members injector on the presenter and returns the injected
 * instance. create() is the static path that wires the same eight arguments into a new factory.
 */
package app.training;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class TestPresenterFactory implements Factory<TestPresenter> {
  /**
   * Runs after construction, so any field it fills is still unset while the TestPresenter
   * constructor runs.
   */
  private final MembersInjector<TestPresenter> testPresenterMembersInjector;
  private final Provider<TrainingCache> trainingCacheProvider;
  /**
   * The field names follow the constructor roles, not the types: topicsDataSourceProvider holds a
   * TopicRepository, validatorProvider a WordMatcher, speechUseCaseProvider a WordAudioLoader and
   * testKnowledgeUseCaseProvider a TestSession.
   */
  private final Provider<TopicRepository> topicsDataSourceProvider;
  private final Provider<TtsSpeaker> audioPlayerProvider;
  private final Provider<WordMatcher> validatorProvider;
  private final Provider<WordAudioLoader> speechUseCaseProvider;
  private final Provider<TestSession> testKnowledgeUseCaseProvider;
  private final Provider<Navigator> navigatorProvider;

  public TestPresenterFactory(
      MembersInjector<TestPresenter> testPresenterMembersInjector,
      Provider<TrainingCache> trainingCacheProvider,
      Provider<TopicRepository> topicsDataSourceProvider,
      Provider<TtsSpeaker> audioPlayerProvider,
      Provider<WordMatcher> validatorProvider,
      Provider<WordAudioLoader> speechUseCaseProvider,
      Provider<TestSession> testKnowledgeUseCaseProvider,
      Provider<Navigator> navigatorProvider) {
    // A null argument is caught here only with assertions enabled; without them it fails with
    // NullPointerException at the first get().
    assert testPresenterMembersInjector != null;
    this.testPresenterMembersInjector = testPresenterMembersInjector;
    assert trainingCacheProvider != null;
    this.trainingCacheProvider = trainingCacheProvider;
    assert topicsDataSourceProvider != null;
    this.topicsDataSourceProvider = topicsDataSourceProvider;
    assert audioPlayerProvider != null;
    this.audioPlayerProvider = audioPlayerProvider;
    assert validatorProvider != null;
    this.validatorProvider = validatorProvider;
    assert speechUseCaseProvider != null;
    this.speechUseCaseProvider = speechUseCaseProvider;
    assert testKnowledgeUseCaseProvider != null;
    this.testKnowledgeUseCaseProvider = testKnowledgeUseCaseProvider;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public TestPresenter get() {
    // If a provider throws, later providers are not asked and the injector does not run.
    return MembersInjectors.injectMembers(
        testPresenterMembersInjector,
        new TestPresenter(
            trainingCacheProvider.get(),
            topicsDataSourceProvider.get(),
            audioPlayerProvider.get(),
            validatorProvider.get(),
            speechUseCaseProvider.get(),
            testKnowledgeUseCaseProvider.get(),
            navigatorProvider.get()));
  }

  public static Factory<TestPresenter> create(
      MembersInjector<TestPresenter> testPresenterMembersInjector,
      Provider<TrainingCache> trainingCacheProvider,
      Provider<TopicRepository> topicsDataSourceProvider,
      Provider<TtsSpeaker> audioPlayerProvider,
      Provider<WordMatcher> validatorProvider,
      Provider<WordAudioLoader> speechUseCaseProvider,
      Provider<TestSession> testKnowledgeUseCaseProvider,
      Provider<Navigator> navigatorProvider) {
    // Each parameter has a distinct type argument, so arguments passed in the wrong order fail to
    // compile rather than reaching the wrong field.
    return new TestPresenterFactory(testPresenterMembersInjector, trainingCacheProvider, topicsDataSourceProvider, audioPlayerProvider, validatorProvider, speechUseCaseProvider, testKnowledgeUseCaseProvider, navigatorProvider);
  }
}
