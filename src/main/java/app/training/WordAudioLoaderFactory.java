/*
 * Lets the dependency graph build WordAudioLoader from a PreferenceStore provider and a
 * TopicRepository provider; create only wraps the constructor.
 */
package app.training;

import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Builds a new WordAudioLoader on each get() from the current preference store and topic
 * repository. Nothing is cached.
 */
public final class WordAudioLoaderFactory implements Factory<WordAudioLoader> {
  private final Provider<PreferenceStore> preferencesProvider;
  private final Provider<TopicRepository> repositoryProvider;

  public WordAudioLoaderFactory(
      Provider<PreferenceStore> preferencesProvider,
      Provider<TopicRepository> repositoryProvider) {
    // These asserts run only when assertions are enabled. Otherwise a null provider is stored and
    // first fails with NullPointerException in get().
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public WordAudioLoader get() {
    return new WordAudioLoader(preferencesProvider.get(), repositoryProvider.get());
  }

  public static Factory<WordAudioLoader> create(
      Provider<PreferenceStore> preferencesProvider, Provider<TopicRepository> repositoryProvider) {
    return new WordAudioLoaderFactory(preferencesProvider, repositoryProvider);
  }
}
