/*
 * Builds ChooseWordsPresenter instances for dependency injection. The constructor stores one
 * provider per presenter dependency. Each get() pulls a value from every provider and passes them
 * positionally. create is the static entry point and only forwards to the constructor.
 */
package app.training;

import javax.inject.Provider;
import dagger.internal.Factory;

import android.content.Context;

/**
 * Builds a new ChooseWordsPresenter on each get(). The argument order in get() must follow the
 * ChooseWordsPresenter constructor.
 */
public final class ChooseWordsPresenterFactory implements Factory<ChooseWordsPresenter> {
  /**
   * One provider per ChooseWordsPresenter constructor parameter, kept in that parameter order. All
   * are final and assigned once.
   */
  private final Provider<Context> contextProvider;
  private final Provider<WordSelector> wordSelectorProvider;
  private final Provider<Navigator> navigatorProvider;
  private final Provider<TtsSpeaker> ttsSpeakerProvider;
  private final Provider<PreferenceStore> preferencesProvider;
  private final Provider<WordAudioLoader> wordAudioLoaderProvider;
  private final Provider<AnalyticsHub> analyticsHubProvider;
  private final Provider<VisitDateRepository> visitDateRepositoryProvider;

  /**
   * Parameter order matches the field list and the presenter's constructor, so each value lands in
   * the matching slot.
   */
  public ChooseWordsPresenterFactory(
      Provider<Context> contextProvider,
      Provider<WordSelector> wordSelectorProvider,
      Provider<Navigator> navigatorProvider,
      Provider<TtsSpeaker> ttsSpeakerProvider,
      Provider<PreferenceStore> preferencesProvider,
      Provider<WordAudioLoader> wordAudioLoaderProvider,
      Provider<AnalyticsHub> analyticsHubProvider,
      Provider<VisitDateRepository> visitDateRepositoryProvider) {
    // Providers must be non-null. These asserts check it only when assertions are enabled.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert wordSelectorProvider != null;
    this.wordSelectorProvider = wordSelectorProvider;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert ttsSpeakerProvider != null;
    this.ttsSpeakerProvider = ttsSpeakerProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert wordAudioLoaderProvider != null;
    this.wordAudioLoaderProvider = wordAudioLoaderProvider;
    assert analyticsHubProvider != null;
    this.analyticsHubProvider = analyticsHubProvider;
    assert visitDateRepositoryProvider != null;
    this.visitDateRepositoryProvider = visitDateRepositoryProvider;
  }

  @Override
  public ChooseWordsPresenter get() {
    // Each provider's get() runs once per presenter, left to right. Whether those values are new
    // or shared objects depends on the providers, not on this class.
    return new ChooseWordsPresenter(
        contextProvider.get(), wordSelectorProvider.get(), navigatorProvider.get(), ttsSpeakerProvider.get(), preferencesProvider.get(), wordAudioLoaderProvider.get(), analyticsHubProvider.get(),
        visitDateRepositoryProvider.get());
  }

  /**
   * Returns a new factory on every call. Nothing is cached here, so two calls give two independent
   * factories.
   */
  public static Factory<ChooseWordsPresenter> create(
      Provider<Context> contextProvider,
      Provider<WordSelector> wordSelectorProvider,
      Provider<Navigator> navigatorProvider,
      Provider<TtsSpeaker> ttsSpeakerProvider,
      Provider<PreferenceStore> preferencesProvider,
      Provider<WordAudioLoader> wordAudioLoaderProvider,
      Provider<AnalyticsHub> analyticsHubProvider,
      Provider<VisitDateRepository> visitDateRepositoryProvider) {
    return new ChooseWordsPresenterFactory(contextProvider, wordSelectorProvider, navigatorProvider, ttsSpeakerProvider, preferencesProvider, wordAudioLoaderProvider, analyticsHubProvider, visitDateRepositoryProvider);
  }
}
