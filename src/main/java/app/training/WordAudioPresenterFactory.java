package app.training;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class WordAudioPresenterFactory implements Factory<WordAudioPresenter> {
  private final Provider<LearningProgressRepository> progressDataSourceProvider;
  private final Provider<TtsSpeaker> audioPlayerProvider;
  private final Provider<StepNavigator> stepperProvider;
  private final Provider<WordAudioLoader> speechUseCaseProvider;

  public WordAudioPresenterFactory(
      Provider<LearningProgressRepository> progressDataSourceProvider,
      Provider<TtsSpeaker> audioPlayerProvider,
      Provider<StepNavigator> stepperProvider,
      Provider<WordAudioLoader> speechUseCaseProvider) {
    assert progressDataSourceProvider != null;
    this.progressDataSourceProvider = progressDataSourceProvider;
    assert audioPlayerProvider != null;
    this.audioPlayerProvider = audioPlayerProvider;
    assert stepperProvider != null;
    this.stepperProvider = stepperProvider;
    assert speechUseCaseProvider != null;
    this.speechUseCaseProvider = speechUseCaseProvider;
  }

  @Override
  public WordAudioPresenter get() {
    return new WordAudioPresenter(
            progressDataSourceProvider.get(),
            audioPlayerProvider.get(),
            stepperProvider.get(),
            speechUseCaseProvider.get());
  }

  public static Factory<WordAudioPresenter> create(
      Provider<LearningProgressRepository> progressDataSourceProvider,
      Provider<TtsSpeaker> audioPlayerProvider,
      Provider<StepNavigator> stepperProvider,
      Provider<WordAudioLoader> speechUseCaseProvider) {
    return new WordAudioPresenterFactory(progressDataSourceProvider, audioPlayerProvider, stepperProvider, speechUseCaseProvider);
  }
}
