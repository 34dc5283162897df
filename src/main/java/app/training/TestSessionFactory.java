/*
 * Wires six providers into TestSession construction: preferences, a list of strings, the topic
 * repository, the user manager, the training cache and the learning-progress repository. Only
 * providers are stored, so every value is resolved when get() runs. No member injection follows
 * construction. create() is the static way to build the factory.
 */
package app.training;

import javax.inject.Provider;
import dagger.internal.Factory;

import java.util.List;

/**
 * Builds a new TestSession on each get(). dataProvider supplies the TrainingCache.
 */
public final class TestSessionFactory implements Factory<TestSession> {
  private final Provider<PreferenceStore> preferencesProvider;
  /**
   * The list is whatever this provider returns at get() time and is passed on unchanged, even when
   * empty.
   */
  private final Provider<List<String>> stringsProvider;
  private final Provider<TopicRepository> repositoryProvider;
  private final Provider<UserManager> userManagerProvider;
  private final Provider<TrainingCache> dataProvider;
  private final Provider<LearningProgressRepository> learningProgressRepositoryProvider;

  public TestSessionFactory(
      Provider<PreferenceStore> preferencesProvider,
      Provider<List<String>> stringsProvider,
      Provider<TopicRepository> repositoryProvider,
      Provider<UserManager> userManagerProvider,
      Provider<TrainingCache> dataProvider,
      Provider<LearningProgressRepository> learningProgressRepositoryProvider) {
    // The asserts reject null only when assertions are enabled; otherwise a null provider fails at
    // the first get().
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert stringsProvider != null;
    this.stringsProvider = stringsProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
    assert dataProvider != null;
    this.dataProvider = dataProvider;
    assert learningProgressRepositoryProvider != null;
    this.learningProgressRepositoryProvider = learningProgressRepositoryProvider;
  }

  @Override
  public TestSession get() {
    // Providers are asked left to right. This order must match the TestSession constructor
    // parameters, since get() passes them straight through.
    return new TestSession(
        preferencesProvider.get(), stringsProvider.get(), repositoryProvider.get(), userManagerProvider.get(), dataProvider.get(), learningProgressRepositoryProvider.get());
  }

  public static Factory<TestSession> create(
      Provider<PreferenceStore> preferencesProvider,
      Provider<List<String>> stringsProvider,
      Provider<TopicRepository> repositoryProvider,
      Provider<UserManager> userManagerProvider,
      Provider<TrainingCache> dataProvider,
      Provider<LearningProgressRepository> learningProgressRepositoryProvider) {
    // The parameter order matches the constructor's, which get() relies on when it reads the
    // fields.
    return new TestSessionFactory(preferencesProvider, stringsProvider, repositoryProvider, userManagerProvider, dataProvider, learningProgressRepositoryProvider);
  }
}
