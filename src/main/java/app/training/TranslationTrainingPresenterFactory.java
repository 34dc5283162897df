/*
 * Creates TranslationTrainingPresenter objects for the dependency graph. get() calls the five
 * providers in argument order, constructs the presenter, then runs the members injector on it and
 * returns the result. Fields set by that injector are therefore still empty while the presenter's
 * constructor runs. create only forwards to the constructor. Every get() builds a separate
 * presenter, while the dependencies it receives are shared or not according to their providers'
 * scopes.
 */
package app.training;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class TranslationTrainingPresenterFactory implements Factory<TranslationTrainingPresenter> {
  /**
   * Receives the new presenter after its constructor has run and fills the fields that the
   * constructor does not take.
   */
  private final MembersInjector<TranslationTrainingPresenter> translationTrainingPresenterMembersInjector;
  private final Provider<TrainingCache> trainingCacheProvider;
  private final Provider<TopicRepository> topicsDataSourceProvider;
  private final Provider<TtsSpeaker> audioPlayerProvider;
  private final Provider<WordMatcher> validatorProvider;
  private final Provider<WordAudioLoader> speechUseCaseProvider;

  public TranslationTrainingPresenterFactory(
      MembersInjector<TranslationTrainingPresenter> translationTrainingPresenterMembersInjector,
      Provider<TrainingCache> trainingCacheProvider,
      Provider<TopicRepository> topicsDataSourceProvider,
      Provider<TtsSpeaker> audioPlayerProvider,
      Provider<WordMatcher> validatorProvider,
      Provider<WordAudioLoader> speechUseCaseProvider) {
    // The assert lines check only when assertions are enabled. Otherwise a null is kept and first
    // fails with NullPointerException inside get().
    assert translationTrainingPresenterMembersInjector != null;
    this.translationTrainingPresenterMembersInjector = translationTrainingPresenterMembersInjector;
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
  public TranslationTrainingPresenter get() {
    // Provider calls happen left to right, so a provider that throws stops the later ones and no
    // presenter is returned.
    return MembersInjectors.injectMembers(
        translationTrainingPresenterMembersInjector,
        new TranslationTrainingPresenter(
            trainingCacheProvider.get(),
            topicsDataSourceProvider.get(),
            audioPlayerProvider.get(),
            validatorProvider.get(),
            speechUseCaseProvider.get()));
  }

  public static Factory<TranslationTrainingPresenter> create(
      MembersInjector<TranslationTrainingPresenter> translationTrainingPresenterMembersInjector,
      Provider<TrainingCache> trainingCacheProvider,
      Provider<TopicRepository> topicsDataSourceProvider,
      Provider<TtsSpeaker> audioPlayerProvider,
      Provider<WordMatcher> validatorProvider,
      Provider<WordAudioLoader> speechUseCaseProvider) {
    return new TranslationTrainingPresenterFactory(translationTrainingPresenterMembersInjector, trainingCacheProvider, topicsDataSourceProvider, audioPlayerProvider, validatorProvider, speechUseCaseProvider);
  }
}
