package app.training;

import javax.inject.Provider;
import dagger.internal.Factory;

import java.util.List;

/**
 * Builds a SettingsInteractor from eight providers. Nothing is cached here, so each get() call
 * produces a new presenter.
 */
public final class SettingsInteractorFactory implements Factory<SettingsInteractor> {
  private final Provider<List<String>> stringsProvider;
  private final Provider<UserManager> storageProvider;
  private final Provider<TopicRepository> repositoryProvider;
  private final Provider<LearningProgressRepository> apiProvider;
  private final Provider<PreferenceStore> preferencesProvider;
  private final Provider<TtsSpeaker> ttsProvider;
  private final Provider<VisitDateRepository> visitsProvider;
  private final Provider<AnalyticsHub> sessionProvider;

  public SettingsInteractorFactory(
      Provider<List<String>> stringsProvider,
      Provider<UserManager> storageProvider,
      Provider<TopicRepository> repositoryProvider,
      Provider<LearningProgressRepository> apiProvider,
      Provider<PreferenceStore> preferencesProvider,
      Provider<TtsSpeaker> ttsProvider,
      Provider<VisitDateRepository> visitsProvider,
      Provider<AnalyticsHub> sessionProvider) {
    // Every provider must be non-null. These asserts check it only when assertions are enabled;
    // otherwise a null surfaces at the first get().
    assert stringsProvider != null;
    this.stringsProvider = stringsProvider;
    assert storageProvider != null;
    this.storageProvider = storageProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert ttsProvider != null;
    this.ttsProvider = ttsProvider;
    assert visitsProvider != null;
    this.visitsProvider = visitsProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public SettingsInteractor get() {
    // Java evaluates arguments left to right, so the providers are asked in this order. The order
    // must follow the SettingsInteractor constructor, and sessionProvider is the one that supplies
    // the AnalyticsHub.
    return new SettingsInteractor(stringsProvider.get(), storageProvider.get(), repositoryProvider.get(), apiProvider.get(), preferencesProvider.get(),
        ttsProvider.get(), visitsProvider.get(), sessionProvider.get());
  }

  public static Factory<SettingsInteractor> create(
      Provider<List<String>> stringsProvider, Provider<UserManager> storageProvider, Provider<TopicRepository> repositoryProvider, Provider<LearningProgressRepository> apiProvider,
      Provider<PreferenceStore> preferencesProvider, Provider<TtsSpeaker> ttsProvider, Provider<VisitDateRepository> visitsProvider,
      Provider<AnalyticsHub> sessionProvider) {
    return new SettingsInteractorFactory(stringsProvider, storageProvider, repositoryProvider, apiProvider, preferencesProvider, ttsProvider, visitsProvider, sessionProvider);
  }
}
