/*
 * Supplies LearningStatistics built from six collaborators: topic repository, user manager,
 * training cache, learning progress repository, visit date repository and preference store. The
 * constructor and create() only record the providers. get() resolves all six in one call, so every
 * LearningStatistics receives the instances the providers hand out at that moment. A provider that
 * returns a shared instance is therefore shared by all LearningStatistics objects, while one that
 * builds anew gives each its own.
 */
package app.training;

import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Builds a new LearningStatistics on each get(). The argument order in get() must follow the
 * LearningStatistics constructor.
 */
public final class LearningStatisticsFactory implements Factory<LearningStatistics> {
  private final Provider<TopicRepository> repositoryProvider;
  private final Provider<UserManager> userManagerProvider;
  /**
   * Provides the TrainingCache, which goes third in the constructor call.
   */
  private final Provider<TrainingCache> dataProvider;
  private final Provider<LearningProgressRepository> learningProgressRepositoryProvider;
  private final Provider<VisitDateRepository> visitDateRepositoryProvider;
  private final Provider<PreferenceStore> preferencesProvider;

  public LearningStatisticsFactory(
      Provider<TopicRepository> repositoryProvider,
      Provider<UserManager> userManagerProvider,
      Provider<TrainingCache> dataProvider,
      Provider<LearningProgressRepository> learningProgressRepositoryProvider,
      Provider<VisitDateRepository> visitDateRepositoryProvider,
      Provider<PreferenceStore> preferencesProvider) {
    // Providers must be non-null. The asserts check this only when assertions are enabled.
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
    assert dataProvider != null;
    this.dataProvider = dataProvider;
    assert learningProgressRepositoryProvider != null;
    this.learningProgressRepositoryProvider = learningProgressRepositoryProvider;
    assert visitDateRepositoryProvider != null;
    this.visitDateRepositoryProvider = visitDateRepositoryProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public LearningStatistics get() {
    // All six providers are read here, so if any of them throws, no LearningStatistics is built
    // and the exception reaches the caller.
    return new LearningStatistics(
        repositoryProvider.get(), userManagerProvider.get(), dataProvider.get(), learningProgressRepositoryProvider.get(), visitDateRepositoryProvider.get(), preferencesProvider.get());
  }

  public static Factory<LearningStatistics> create(
      Provider<TopicRepository> repositoryProvider,
      Provider<UserManager> userManagerProvider,
      Provider<TrainingCache> dataProvider,
      Provider<LearningProgressRepository> learningProgressRepositoryProvider,
      Provider<VisitDateRepository> visitDateRepositoryProvider,
      Provider<PreferenceStore> preferencesProvider) {
    return new LearningStatisticsFactory(
        repositoryProvider, userManagerProvider, dataProvider, learningProgressRepositoryProvider, visitDateRepositoryProvider, preferencesProvider);
  }
}
