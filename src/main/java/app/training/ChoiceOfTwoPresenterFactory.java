/*
 * Builds a ChoiceOfTwoPresenter from five providers, then passes it through a MembersInjector
 * before returning it. The constructor gets its five dependencies first, and the injector then
 * fills whatever members it handles, so get() returns a fully wired object. Every get() creates a
 * new presenter.
 */
package app.training;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class ChoiceOfTwoPresenterFactory implements Factory<ChoiceOfTwoPresenter> {
  /**
   * Applied only after construction, so injected members are not yet set while the presenter's
   * constructor runs.
   */
  private final MembersInjector<ChoiceOfTwoPresenter> trainingPresenterMembersInjector;
  /**
   * Its TrainingCache feeds the presenter's constructor, which also hands it on to the base
   * presenter.
   */
  private final Provider<TrainingCache> trainingCacheProvider;
  private final Provider<TopicRepository> topicsDataSourceProvider;
  private final Provider<TtsSpeaker> audioPlayerProvider;
  private final Provider<WordMatcher> validatorProvider;
  private final Provider<WordAudioLoader> speechUseCaseProvider;

  public ChoiceOfTwoPresenterFactory(
      MembersInjector<ChoiceOfTwoPresenter> trainingPresenterMembersInjector,
      Provider<TrainingCache> trainingCacheProvider,
      Provider<TopicRepository> topicsDataSourceProvider,
      Provider<TtsSpeaker> audioPlayerProvider,
      Provider<WordMatcher> validatorProvider,
      Provider<WordAudioLoader> speechUseCaseProvider) {
    // These null checks apply only when Java assertions are enabled.
    assert trainingPresenterMembersInjector != null;
    this.trainingPresenterMembersInjector = trainingPresenterMembersInjector;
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
  }

  @Override
  public ChoiceOfTwoPresenter get() {
    // MembersInjectors.injectMembers runs the injector on the new instance and returns that same
    // instance.
    return MembersInjectors.injectMembers(
        trainingPresenterMembersInjector,
        new ChoiceOfTwoPresenter(
            trainingCacheProvider.get(),
            topicsDataSourceProvider.get(),
            audioPlayerProvider.get(),
            validatorProvider.get(),
            speechUseCaseProvider.get()));
  }

  /**
   * Same as calling the constructor, but typed as the Factory interface.
   */
  public static Factory<ChoiceOfTwoPresenter> create(
      MembersInjector<ChoiceOfTwoPresenter> trainingPresenterMembersInjector,
      Provider<TrainingCache> trainingCacheProvider,
      Provider<TopicRepository> topicsDataSourceProvider,
      Provider<TtsSpeaker> audioPlayerProvider,
      Provider<WordMatcher> validatorProvider,
      Provider<WordAudioLoader> speechUseCaseProvider) {
    return new ChoiceOfTwoPresenterFactory(trainingPresenterMembersInjector, trainingCacheProvider, topicsDataSourceProvider, audioPlayerProvider, validatorProvider, speechUseCaseProvider);
  }
}
