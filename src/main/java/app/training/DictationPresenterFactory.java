/*
 * Builds a DictationPresenter in two stages: the constructor gets six dependencies from providers,
 * then MembersInjectors.injectMembers runs the member injector on the new object to fill its
 * injected fields. get returns that injected object, so callers never receive a presenter whose
 * members are unset. Every get asks each provider once, in constructor order, so sharing of the
 * parts follows each binding.
 */
package app.training;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class DictationPresenterFactory implements Factory<DictationPresenter> {
  private final MembersInjector<DictationPresenter> dictationPresenterMembersInjector;
  private final Provider<PreferenceStore> preferencesProvider;
  private final Provider<UserManager> userDataSourceProvider;
  private final Provider<WordMatcher> validatorProvider;
  private final Provider<TtsSpeaker> audioPlayerProvider;
  private final Provider<TrainingCache> trainingCacheProvider;
  private final Provider<WordAudioLoader> speechUseCaseProvider;

  public DictationPresenterFactory(
      MembersInjector<DictationPresenter> dictationPresenterMembersInjector,
      Provider<PreferenceStore> preferencesProvider,
      Provider<UserManager> userDataSourceProvider,
      Provider<WordMatcher> validatorProvider,
      Provider<TtsSpeaker> audioPlayerProvider,
      Provider<TrainingCache> trainingCacheProvider,
      Provider<WordAudioLoader> speechUseCaseProvider) {
    // Active only with assertions on; without them, a null member injector or provider is stored
    // and fails once get uses it.
    assert dictationPresenterMembersInjector != null;
    this.dictationPresenterMembersInjector = dictationPresenterMembersInjector;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert userDataSourceProvider != null;
    this.userDataSourceProvider = userDataSourceProvider;
    assert validatorProvider != null;
    this.validatorProvider = validatorProvider;
    assert audioPlayerProvider != null;
    this.audioPlayerProvider = audioPlayerProvider;
    assert trainingCacheProvider != null;
    this.trainingCacheProvider = trainingCacheProvider;
    assert speechUseCaseProvider != null;
    this.speechUseCaseProvider = speechUseCaseProvider;
  }

  @Override
  public DictationPresenter get() {
    // The constructor runs before member injection, so fields filled by the member injector are
    // not yet set while the constructor executes.
    return MembersInjectors.injectMembers(
        dictationPresenterMembersInjector,
        new DictationPresenter(
            preferencesProvider.get(),
            userDataSourceProvider.get(),
            validatorProvider.get(),
            audioPlayerProvider.get(),
            trainingCacheProvider.get(),
            speechUseCaseProvider.get()));
  }

  /**
   * Static wiring shortcut taking its arguments in the same order as the constructor.
   */
  public static Factory<DictationPresenter> create(
      MembersInjector<DictationPresenter> dictationPresenterMembersInjector,
      Provider<PreferenceStore> preferencesProvider,
      Provider<UserManager> userDataSourceProvider,
      Provider<WordMatcher> validatorProvider,
      Provider<TtsSpeaker> audioPlayerProvider,
      Provider<TrainingCache> trainingCacheProvider,
      Provider<WordAudioLoader> speechUseCaseProvider) {
    return new DictationPresenterFactory(dictationPresenterMembersInjector, preferencesProvider, userDataSourceProvider, validatorProvider, audioPlayerProvider, trainingCacheProvider, speechUseCaseProvider);
  }
}
