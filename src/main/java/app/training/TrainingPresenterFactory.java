package app.training;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class TrainingPresenterFactory implements Factory<TrainingPresenter> {
  private final MembersInjector<TrainingPresenter> trainingPresenterMembersInjector;
  private final Provider<TrainingCache> trainingCacheProvider;
  private final Provider<TopicRepository> topicsDataSourceProvider;
  private final Provider<TtsSpeaker> audioPlayerProvider;
  private final Provider<WordMatcher> validatorProvider;
  private final Provider<WordAudioLoader> speechUseCaseProvider;

  public TrainingPresenterFactory(
      MembersInjector<TrainingPresenter> trainingPresenterMembersInjector,
      Provider<TrainingCache> trainingCacheProvider,
      Provider<TopicRepository> topicsDataSourceProvider,
      Provider<TtsSpeaker> audioPlayerProvider,
      Provider<WordMatcher> validatorProvider,
      Provider<WordAudioLoader> speechUseCaseProvider) {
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
  public TrainingPresenter get() {
    return MembersInjectors.injectMembers(
        trainingPresenterMembersInjector,
        new TrainingPresenter(
            trainingCacheProvider.get(),
            topicsDataSourceProvider.get(),
            audioPlayerProvider.get(),
            validatorProvider.get(),
            speechUseCaseProvider.get()));
  }

  public static Factory<TrainingPresenter> create(
      MembersInjector<TrainingPresenter> trainingPresenterMembersInjector,
      Provider<TrainingCache> trainingCacheProvider,
      Provider<TopicRepository> topicsDataSourceProvider,
      Provider<TtsSpeaker> audioPlayerProvider,
      Provider<WordMatcher> validatorProvider,
      Provider<WordAudioLoader> speechUseCaseProvider) {
    return new TrainingPresenterFactory(trainingPresenterMembersInjector, trainingCacheProvider, topicsDataSourceProvider, audioPlayerProvider, validatorProvider, speechUseCaseProvider);
  }
}
