/*
 * Supplies WordListPresenter instances to the dependency graph from four providers: settings
 * interactor, speaker, audio loader and analytics hub. Unlike the training presenter factories, it
 * runs no members injector, so only constructor arguments are supplied here. Each get() builds a
 * new presenter, and create only forwards to the constructor.
 */
package app.training;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class WordListPresenterFactory implements Factory<WordListPresenter> {
  private final Provider<SettingsInteractor> interactorProvider;
  private final Provider<TtsSpeaker> audioPlayerProvider;
  private final Provider<WordAudioLoader> speechUseCaseProvider;
  private final Provider<AnalyticsHub> analyticsProvider;

  public WordListPresenterFactory(
      Provider<SettingsInteractor> interactorProvider,
      Provider<TtsSpeaker> audioPlayerProvider,
      Provider<WordAudioLoader> speechUseCaseProvider,
      Provider<AnalyticsHub> analyticsProvider) {
    // These asserts only run when assertions are enabled. Otherwise a null provider is stored and
    // fails with NullPointerException at get().
    assert interactorProvider != null;
    this.interactorProvider = interactorProvider;
    assert audioPlayerProvider != null;
    this.audioPlayerProvider = audioPlayerProvider;
    assert speechUseCaseProvider != null;
    this.speechUseCaseProvider = speechUseCaseProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public WordListPresenter get() {
    return new WordListPresenter(
            interactorProvider.get(),
            audioPlayerProvider.get(),
            speechUseCaseProvider.get(),
            analyticsProvider.get());
  }

  public static Factory<WordListPresenter> create(
      Provider<SettingsInteractor> interactorProvider,
      Provider<TtsSpeaker> audioPlayerProvider,
      Provider<WordAudioLoader> speechUseCaseProvider,
      Provider<AnalyticsHub> analyticsProvider) {
    return new WordListPresenterFactory(interactorProvider, audioPlayerProvider, speechUseCaseProvider, analyticsProvider);
  }
}
