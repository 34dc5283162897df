/*
 * Dagger factory for SettingsInteractor that holds one provider per constructor parameter. On each
 * get() it asks every provider once and passes the results positionally to the constructor. The
 * List<String> provider supplies the level names that SettingsInteractor indexes by user level, so
 * its order decides which name each level gets.
 */
package app.training;

import javax.inject.Provider;
import dagger.internal.Factory;

import java.util.List;

/**
 * Builds a SettingsInteractor from eight providers. Nothing is cached here, so each get() call
 * produces a new presenter.
 */
public final class SettingsInteractorFactory implements Factory<SettingsInteractor> {
  /**
   * Supplies languageLevels. A user count of n maps to element n-1, so three names serve counts 1
   * to 3.
   */
  private final Provider<List<String>> stringsProvider;
  private final Provider<UserManager> userManagerProvider;
  private final Provider<TopicRepository> repositoryProvider;
  /**
   * Used by getStarredWords to turn progress entries into words.
   */
  private final Provider<LearningProgressRepository> learningProgressRepositoryProvider;
  private final Provider<PreferenceStore> preferencesProvider;
  /**
   * Fills the hotAudioPlayer parameter, which setVoice uses to switch voices.
   */
  private final Provider<TtsSpeaker> ttsProvider;
  private final Provider<VisitDateRepository> visitsProvider;
  /**
   * Receives the level, topic, reminder and daily goal events that the interactor tracks.
   */
  private final Provider<AnalyticsHub> analyticsHubProvider;

  public SettingsInteractorFactory(
      Provider<List<String>> stringsProvider,
      Provider<UserManager> userManagerProvider,
      Provider<TopicRepository> repositoryProvider,
      Provider<LearningProgressRepository> learningProgressRepositoryProvider,
      Provider<PreferenceStore> preferencesProvider,
      Provider<TtsSpeaker> ttsProvider,
      Provider<VisitDateRepository> visitsProvider,
      Provider<AnalyticsHub> analyticsHubProvider) {
    // Every provider must be non-null. These asserts check it only when assertions are enabled;
    // otherwise a null surfaces at the first get().
    assert stringsProvider != null;
    this.stringsProvider = stringsProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert learningProgressRepositoryProvider != null;
    this.learningProgressRepositoryProvider = learningProgressRepositoryProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert ttsProvider != null;
    this.ttsProvider = ttsProvider;
    assert visitsProvider != null;
    this.visitsProvider = visitsProvider;
    assert analyticsHubProvider != null;
    this.analyticsHubProvider = analyticsHubProvider;
  }

  @Override
  public SettingsInteractor get() {
    // Java evaluates arguments left to right, so the providers are asked in this order. The order
    // must follow the SettingsInteractor constructor.
    return new SettingsInteractor(stringsProvider.get(), userManagerProvider.get(), repositoryProvider.get(), learningProgressRepositoryProvider.get(), preferencesProvider.get(),
        ttsProvider.get(), visitsProvider.get(), analyticsHubProvider.get());
  }

  /**
   * Only forwards to the constructor, so it adds no checks beyond the asserts there.
   */
  public static Factory<SettingsInteractor> create(
      Provider<List<String>> stringsProvider, Provider<UserManager> userManagerProvider, Provider<TopicRepository> repositoryProvider, Provider<LearningProgressRepository> learningProgressRepositoryProvider,
      Provider<PreferenceStore> preferencesProvider, Provider<TtsSpeaker> ttsProvider, Provider<VisitDateRepository> visitsProvider,
      Provider<AnalyticsHub> analyticsHubProvider) {
    return new SettingsInteractorFactory(stringsProvider, userManagerProvider, repositoryProvider, learningProgressRepositoryProvider, preferencesProvider, ttsProvider, visitsProvider, analyticsHubProvider);
  }
}
