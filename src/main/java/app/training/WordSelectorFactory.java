package app.training;

import javax.inject.Provider;
import dagger.internal.Factory;

import java.util.List;

/**
 * Builds a new WordSelector on each get(). Its TestSession comes through menuProvider.
 */
public final class WordSelectorFactory implements Factory<WordSelector> {
  private final Provider<PreferenceStore> preferencesProvider;
  private final Provider<List<String>> stringsProvider;
  private final Provider<TopicRepository> repositoryProvider;
  private final Provider<UserManager> storageProvider;
  private final Provider<TrainingCache> dataProvider;
  private final Provider<TestSession> menuProvider;
  private final Provider<LearningProgressRepository> apiProvider;

  public WordSelectorFactory(
      Provider<PreferenceStore> preferencesProvider,
      Provider<List<String>> stringsProvider,
      Provider<TopicRepository> repositoryProvider,
      Provider<UserManager> storageProvider,
      Provider<TrainingCache> dataProvider,
      Provider<TestSession> menuProvider,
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
    assert menuProvider != null;
    this.menuProvider = menuProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  @Override
  public WordSelector get() {
    // This factory asks menuProvider once per call. Whether that TestSession is shared elsewhere
    // depends only on menuProvider.
    return new WordSelector(
        preferencesProvider.get(), stringsProvider.get(), repositoryProvider.get(), storageProvider.get(), dataProvider.get(), menuProvider.get(), apiProvider.get());
  }

  public static Factory<WordSelector> create(
      Provider<PreferenceStore> preferencesProvider,
      Provider<List<String>> stringsProvider,
      Provider<TopicRepository> repositoryProvider,
      Provider<UserManager> storageProvider,
      Provider<TrainingCache> dataProvider,
      Provider<TestSession> menuProvider,
      Provider<LearningProgressRepository> apiProvider) {
    return new WordSelectorFactory(preferencesProvider, stringsProvider, repositoryProvider, storageProvider, dataProvider, menuProvider, apiProvider);
  }
}
