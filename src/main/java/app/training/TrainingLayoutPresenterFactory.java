/*
 * Produces TrainingLayoutPresenter instances for the dependency graph in two steps. get()
 * constructs the presenter from five providers, then hands it to a MembersInjector to fill its
 * injected fields before returning it. The constructor only stores the providers and the injector,
 * and create is a static wrapper around it. Each get() asks every provider again.
 */
package app.training;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class TrainingLayoutPresenterFactory implements Factory<TrainingLayoutPresenter> {
  /**
   * Runs after construction, so the fields it fills are not yet set while the presenter's
   * constructor and initializers run.
   */
  private final MembersInjector<TrainingLayoutPresenter> trainingLayoutPresenterMembersInjector;
  private final Provider<TrainingCache> trainingCacheProvider;
  private final Provider<TopicRepository> topicsDataSourceProvider;
  private final Provider<TtsSpeaker> audioPlayerProvider;
  private final Provider<WordMatcher> validatorProvider;
  private final Provider<WordAudioLoader> speechUseCaseProvider;

  public TrainingLayoutPresenterFactory(
      MembersInjector<TrainingLayoutPresenter> trainingLayoutPresenterMembersInjector,
      Provider<TrainingCache> trainingCacheProvider,
      Provider<TopicRepository> topicsDataSourceProvider,
      Provider<TtsSpeaker> audioPlayerProvider,
      Provider<WordMatcher> validatorProvider,
      Provider<WordAudioLoader> speechUseCaseProvider) {
    // These asserts check only when assertions are enabled. Otherwise a null argument is stored
    // and fails with NullPointerException on the first get().
    assert trainingLayoutPresenterMembersInjector != null;
    this.trainingLayoutPresenterMembersInjector = trainingLayoutPresenterMembersInjector;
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
  public TrainingLayoutPresenter get() {
    // MembersInjectors.injectMembers returns the same instance it was given, after the injector
    // has filled its fields.
    return MembersInjectors.injectMembers(
        trainingLayoutPresenterMembersInjector,
        new TrainingLayoutPresenter(
            trainingCacheProvider.get(),
            topicsDataSourceProvider.get(),
            audioPlayerProvider.get(),
            validatorProvider.get(),
            speechUseCaseProvider.get()));
  }

  public static Factory<TrainingLayoutPresenter> create(
      MembersInjector<TrainingLayoutPresenter> trainingLayoutPresenterMembersInjector,
      Provider<TrainingCache> trainingCacheProvider,
      Provider<TopicRepository> topicsDataSourceProvider,
      Provider<TtsSpeaker> audioPlayerProvider,
      Provider<WordMatcher> validatorProvider,
      Provider<WordAudioLoader> speechUseCaseProvider) {
    return new TrainingLayoutPresenterFactory(trainingLayoutPresenterMembersInjector, trainingCacheProvider, topicsDataSourceProvider, audioPlayerProvider, validatorProvider, speechUseCaseProvider);
  }
}
