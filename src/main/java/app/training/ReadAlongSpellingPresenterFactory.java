/*
 * Dagger factory for ReadAlongSpellingPresenter. Each get() pulls the six constructor dependencies
 * from their providers, builds a new presenter and then runs the members injector on it. Fields
 * injected into the presenter are therefore set only after its constructor has finished. Nothing
 * is cached here, so every get() returns a separate instance.
 */
package app.training;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class ReadAlongSpellingPresenterFactory implements Factory<ReadAlongSpellingPresenter> {
  /**
   * Applied to each presenter that get() builds, after construction, for members the constructor
   * does not take.
   */
  private final MembersInjector<ReadAlongSpellingPresenter> readAlongSpellingPresenterMembersInjector;
  private final Provider<PreferenceStore> preferencesProvider;
  private final Provider<UserManager> userDataProvider;
  private final Provider<WordMatcher> validatorProvider;
  private final Provider<TtsSpeaker> audioPlayerProvider;
  private final Provider<TrainingCache> trainingCacheProvider;
  private final Provider<WordAudioLoader> speechUseCaseProvider;

  public ReadAlongSpellingPresenterFactory(
      MembersInjector<ReadAlongSpellingPresenter> readAlongSpellingPresenterMembersInjector,
      Provider<PreferenceStore> preferencesProvider,
      Provider<UserManager> userDataProvider,
      Provider<WordMatcher> validatorProvider,
      Provider<TtsSpeaker> audioPlayerProvider,
      Provider<TrainingCache> trainingCacheProvider,
      Provider<WordAudioLoader> speechUseCaseProvider) {
    // These asserts run only with assertions enabled. Otherwise a null provider fails with a
    // NullPointerException at the first get().
    assert readAlongSpellingPresenterMembersInjector != null;
    this.readAlongSpellingPresenterMembersInjector = readAlongSpellingPresenterMembersInjector;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert userDataProvider != null;
    this.userDataProvider = userDataProvider;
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
  public ReadAlongSpellingPresenter get() {
    // Providers are asked left to right in constructor order: preferences, user data, validator,
    // audio player, training cache, then speech loader. MembersInjectors.injectMembers returns the
    // instance it was given once injection is done.
    return MembersInjectors.injectMembers(
        readAlongSpellingPresenterMembersInjector,
        new ReadAlongSpellingPresenter(
            preferencesProvider.get(),
            userDataProvider.get(),
            validatorProvider.get(),
            audioPlayerProvider.get(),
            trainingCacheProvider.get(),
            speechUseCaseProvider.get()));
  }

  /**
   * Only forwards to the constructor, so the null checks are the constructor's asserts.
   */
  public static Factory<ReadAlongSpellingPresenter> create(
      MembersInjector<ReadAlongSpellingPresenter> readAlongSpellingPresenterMembersInjector,
      Provider<PreferenceStore> preferencesProvider,
      Provider<UserManager> userDataProvider,
      Provider<WordMatcher> validatorProvider,
      Provider<TtsSpeaker> audioPlayerProvider,
      Provider<TrainingCache> trainingCacheProvider,
      Provider<WordAudioLoader> speechUseCaseProvider) {
    return new ReadAlongSpellingPresenterFactory(readAlongSpellingPresenterMembersInjector, preferencesProvider, userDataProvider, validatorProvider, audioPlayerProvider, trainingCacheProvider, speechUseCaseProvider);
  }
}
