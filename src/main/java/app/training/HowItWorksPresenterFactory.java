/*
 * Supplies a new HowItWorksPresenter on every get(), built from the progress repository, speech
 * player, step navigator and audio loader providers. The constructor and create() just store the
 * providers, so none is resolved before the first get(). Each presenter receives whatever its
 * providers return at that moment.
 */
package app.training;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class HowItWorksPresenterFactory implements Factory<HowItWorksPresenter> {
  private final Provider<LearningProgressRepository> progressDataSourceProvider;
  private final Provider<TtsSpeaker> audioPlayerProvider;
  private final Provider<StepNavigator> stepperProvider;
  private final Provider<WordAudioLoader> speechUseCaseProvider;

  public HowItWorksPresenterFactory(
      Provider<LearningProgressRepository> progressDataSourceProvider,
      Provider<TtsSpeaker> audioPlayerProvider,
      Provider<StepNavigator> stepperProvider,
      Provider<WordAudioLoader> speechUseCaseProvider) {
    // assert fires only with assertions enabled. Otherwise a null provider shows up as a
    // NullPointerException in get().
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
  public HowItWorksPresenter get() {
    // The argument order must match the HowItWorksPresenter constructor: repository, speaker,
    // navigator, loader.
    return new HowItWorksPresenter(
            progressDataSourceProvider.get(),
            audioPlayerProvider.get(),
            stepperProvider.get(),
            speechUseCaseProvider.get());
  }

  public static Factory<HowItWorksPresenter> create(
      Provider<LearningProgressRepository> progressDataSourceProvider,
      Provider<TtsSpeaker> audioPlayerProvider,
      Provider<StepNavigator> stepperProvider,
      Provider<WordAudioLoader> speechUseCaseProvider) {
    return new HowItWorksPresenterFactory(progressDataSourceProvider, audioPlayerProvider, stepperProvider, speechUseCaseProvider);
  }
}
