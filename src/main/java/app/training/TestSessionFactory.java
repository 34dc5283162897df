package app.training;

import javax.inject.Provider;
import dagger.internal.Factory;

import java.util.List;

/**
 * Builds a new TestSession on each get(). dataProvider supplies the TrainingCache and apiProvider
 * the LearningProgressRepository.
 */
public final class TestSessionFactory implements Factory<TestSession> {
  private final Provider<PreferenceStore> preferencesProvider;
  private final Provider<List<String>> stringsProvider;
  private final Provider<TopicRepository> repositoryProvider;
  private final Provider<UserManager> storageProvider;
  private final Provider<TrainingCache> dataProvider;
  private final Provider<LearningProgressRepository> apiProvider;

  public TestSessionFactory(
      Provider<PreferenceStore> preferencesProvider,
      Provider<List<String>> stringsProvider,
      Provider<TopicRepository> repositoryProvider,
      Provider<UserManager> storageProvider,
      Provider<TrainingCache> dataProvider,
      Provider<LearningProgressRepository> apiProvider) {
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert stringsProvider != null;
    this.stringsProvider = stringsProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert storageProvider != null;
    this.storageProvider = storageProvider;
    assert dataProvider != null;
    this.dataProvider = dataProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  @Override
  public TestSession get() {
    // Providers are asked left to right. This order must match the TestSession constructor
    // parameters, since get() passes them straight through.
    return new TestSession(
        preferencesProvider.get(), stringsProvider.get(), repositoryProvider.get(), storageProvider.get(), dataProvider.get(), apiProvider.get());
  }

  public static Factory<TestSession> create(
      Provider<PreferenceStore> preferencesProvider,
      Provider<List<String>> stringsProvider,
      Provider<TopicRepository> repositoryProvider,
      Provider<UserManager> storageProvider,
      Provider<TrainingCache> dataProvider,
      Provider<LearningProgressRepository> apiProvider) {
    return new TestSessionFactory(preferencesProvider, stringsProvider, repositoryProvider, storageProvider, dataProvider, apiProvider);
  }
}
