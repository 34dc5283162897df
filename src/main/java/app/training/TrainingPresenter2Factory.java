package app.training;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class TrainingPresenter2Factory implements Factory<TrainingPresenter2> {
  private final MembersInjector<TrainingPresenter2> trainingPresenter2MembersInjector;
  private final Provider<TrainingCache> trainingCacheProvider;
  private final Provider<TopicRepository> topicsDataSourceProvider;
  private final Provider<TtsSpeaker> audioPlayerProvider;
  private final Provider<WordMatcher> validatorProvider;
  private final Provider<WordAudioLoader> speechUseCaseProvider;

  public TrainingPresenter2Factory(
      MembersInjector<TrainingPresenter2> trainingPresenter2MembersInjector,
      Provider<TrainingCache> trainingCacheProvider,
      Provider<TopicRepository> topicsDataSourceProvider,
      Provider<TtsSpeaker> audioPlayerProvider,
      Provider<WordMatcher> validatorProvider,
      Provider<WordAudioLoader> speechUseCaseProvider) {
    assert trainingPresenter2MembersInjector != null;
    this.trainingPresenter2MembersInjector = trainingPresenter2MembersInjector;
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
  public TrainingPresenter2 get() {
    return MembersInjectors.injectMembers(
        trainingPresenter2MembersInjector,
        new TrainingPresenter2(
            trainingCacheProvider.get(),
            topicsDataSourceProvider.get(),
            audioPlayerProvider.get(),
            validatorProvider.get(),
            speechUseCaseProvider.get()));
  }

  public static Factory<TrainingPresenter2> create(
      MembersInjector<TrainingPresenter2> trainingPresenter2MembersInjector,
      Provider<TrainingCache> trainingCacheProvider,
      Provider<TopicRepository> topicsDataSourceProvider,
      Provider<TtsSpeaker> audioPlayerProvider,
      Provider<WordMatcher> validatorProvider,
      Provider<WordAudioLoader> speechUseCaseProvider) {
    return new TrainingPresenter2Factory(trainingPresenter2MembersInjector, trainingCacheProvider, topicsDataSourceProvider, audioPlayerProvider, validatorProvider, speechUseCaseProvider);
  }
}
