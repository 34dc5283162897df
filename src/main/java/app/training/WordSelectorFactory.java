/*
 * Dagger Factory that keeps seven providers and, on every get(), asks each one for a single value
 * and hands them all to the WordSelector constructor. Nothing is cached here, so what a new
 * selector shares with other objects depends on each provider's own scoping. create() and the
 * public constructor are two ways to build the same factory.
 */
package app.training;

import javax.inject.Provider;
import dagger.internal.Factory;

import java.util.List;

/**
 * Builds a new WordSelector on each get().
 */
public final class WordSelectorFactory implements Factory<WordSelector> {
  private final Provider<PreferenceStore> preferencesProvider;
  private final Provider<List<String>> stringsProvider;
  private final Provider<TopicRepository> repositoryProvider;
  private final Provider<UserManager> userManagerProvider;
  private final Provider<TrainingCache> dataProvider;
  private final Provider<TestSession> testSessionProvider;
  private final Provider<LearningProgressRepository> learningProgressRepositoryProvider;

  public WordSelectorFactory(
      Provider<PreferenceStore> preferencesProvider,
      Provider<List<String>> stringsProvider,
      Provider<TopicRepository> repositoryProvider,
      Provider<UserManager> userManagerProvider,
      Provider<TrainingCache> dataProvider,
      Provider<TestSession> testSessionProvider,
      Provider<LearningProgressRepository> learningProgressRepositoryProvider) {
    // The asserts reject a null provider only when the JVM runs with assertions enabled. Without
    // them, a null provider is stored and only fails with a NullPointerException on the first
    // get().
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
    assert testSessionProvider != null;
    this.testSessionProvider = testSessionProvider;
    assert learningProgressRepositoryProvider != null;
    this.learningProgressRepositoryProvider = learningProgressRepositoryProvider;
  }

  /**
   * Java evaluates the arguments left to right, so the providers are asked in the order of the
   * constructor parameters, once each per call.
   */
  @Override
  public WordSelector get() {
    // This factory asks testSessionProvider once per call. Whether that TestSession is shared elsewhere
    // depends only on testSessionProvider.
    return new WordSelector(
        preferencesProvider.get(), stringsProvider.get(), repositoryProvider.get(), userManagerProvider.get(), dataProvider.get(), testSessionProvider.get(), learningProgressRepositoryProvider.get());
  }

  /**
   * create() only forwards to the constructor, so it makes the same null checks and returns a new
   * factory on every call.
   */
  public static Factory<WordSelector> create(
      Provider<PreferenceStore> preferencesProvider,
      Provider<List<String>> stringsProvider,
      Provider<TopicRepository> repositoryProvider,
      Provider<UserManager> userManagerProvider,
      Provider<TrainingCache> dataProvider,
      Provider<TestSession> testSessionProvider,
      Provider<LearningProgressRepository> learningProgressRepositoryProvider) {
    return new WordSelectorFactory(preferencesProvider, stringsProvider, repositoryProvider, userManagerProvider, dataProvider, testSessionProvider, learningProgressRepositoryProvider);
  }
}
