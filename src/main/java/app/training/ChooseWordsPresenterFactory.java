package app.training;

import javax.inject.Provider;
import dagger.internal.Factory;

import android.content.Context;

/**
 * Builds a new ChooseWordsPresenter on each get(). presenterProvider supplies the Navigator and
 * schedulerProvider the TtsSpeaker. The argument order in get() must follow the ChooseWordsPresenter
 * constructor.
 */
public final class ChooseWordsPresenterFactory implements Factory<ChooseWordsPresenter> {
  private final Provider<Context> contextProvider;
  private final Provider<WordSelector> reviewProvider;
  private final Provider<Navigator> presenterProvider;
  private final Provider<TtsSpeaker> schedulerProvider;
  private final Provider<PreferenceStore> preferencesProvider;
  private final Provider<WordAudioLoader> storeProvider;
  private final Provider<AnalyticsHub> sessionProvider;
  private final Provider<VisitDateRepository> loggerProvider;

  public ChooseWordsPresenterFactory(
      Provider<Context> contextProvider,
      Provider<WordSelector> reviewProvider,
      Provider<Navigator> presenterProvider,
      Provider<TtsSpeaker> schedulerProvider,
      Provider<PreferenceStore> preferencesProvider,
      Provider<WordAudioLoader> storeProvider,
      Provider<AnalyticsHub> sessionProvider,
      Provider<VisitDateRepository> loggerProvider) {
    // Providers must be non-null. These asserts check it only when assertions are enabled.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert reviewProvider != null;
    this.reviewProvider = reviewProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert schedulerProvider != null;
    this.schedulerProvider = schedulerProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert storeProvider != null;
    this.storeProvider = storeProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert loggerProvider != null;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public ChooseWordsPresenter get() {
    return new ChooseWordsPresenter(
        contextProvider.get(), reviewProvider.get(), presenterProvider.get(), schedulerProvider.get(), preferencesProvider.get(), storeProvider.get(), sessionProvider.get(),
        loggerProvider.get());
  }

  public static Factory<ChooseWordsPresenter> create(
      Provider<Context> contextProvider,
      Provider<WordSelector> reviewProvider,
      Provider<Navigator> presenterProvider,
      Provider<TtsSpeaker> schedulerProvider,
      Provider<PreferenceStore> preferencesProvider,
      Provider<WordAudioLoader> storeProvider,
      Provider<AnalyticsHub> sessionProvider,
      Provider<VisitDateRepository> loggerProvider) {
    return new ChooseWordsPresenterFactory(contextProvider, reviewProvider, presenterProvider, schedulerProvider, preferencesProvider, storeProvider, sessionProvider, loggerProvider);
  }
}
