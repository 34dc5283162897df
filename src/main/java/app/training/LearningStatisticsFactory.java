package app.training;

import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Builds a new LearningStatistics on each get(). apiProvider supplies the
 * LearningProgressRepository and loggerProvider the VisitDateRepository. The argument order in
 * get() must follow the LearningStatistics constructor.
 */
public final class LearningStatisticsFactory implements Factory<LearningStatistics> {
  private final Provider<TopicRepository> repositoryProvider;
  private final Provider<UserManager> storageProvider;
  private final Provider<TrainingCache> dataProvider;
  private final Provider<LearningProgressRepository> apiProvider;
  private final Provider<VisitDateRepository> loggerProvider;
  private final Provider<PreferenceStore> preferencesProvider;

  public LearningStatisticsFactory(
      Provider<TopicRepository> repositoryProvider,
      Provider<UserManager> storageProvider,
      Provider<TrainingCache> dataProvider,
      Provider<LearningProgressRepository> apiProvider,
      Provider<VisitDateRepository> loggerProvider,
      Provider<PreferenceStore> preferencesProvider) {
    // Providers must be non-null. The asserts check this only when assertions are enabled.
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert storageProvider != null;
    this.storageProvider = storageProvider;
    assert dataProvider != null;
    this.dataProvider = dataProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert loggerProvider != null;
    this.loggerProvider = loggerProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public LearningStatistics get() {
    return new LearningStatistics(
        repositoryProvider.get(), storageProvider.get(), dataProvider.get(), apiProvider.get(), loggerProvider.get(), preferencesProvider.get());
  }

  public static Factory<LearningStatistics> create(
      Provider<TopicRepository> repositoryProvider,
      Provider<UserManager> storageProvider,
      Provider<TrainingCache> dataProvider,
      Provider<LearningProgressRepository> apiProvider,
      Provider<VisitDateRepository> loggerProvider,
      Provider<PreferenceStore> preferencesProvider) {
    return new LearningStatisticsFactory(
        repositoryProvider, storageProvider, dataProvider, apiProvider, loggerProvider, preferencesProvider);
  }
}
