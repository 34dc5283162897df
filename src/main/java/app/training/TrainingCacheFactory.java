/*
 * Lets the dependency graph build TrainingCache from a PreferenceStore provider; create only wraps
 * the constructor. Whether several caches share one store depends on that provider.
 */
package app.training;

import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Builds a new TrainingCache backed by the preference store on each get() call.
 */
public final class TrainingCacheFactory implements Factory<TrainingCache> {
  private final Provider<PreferenceStore> preferencesProvider;

  public TrainingCacheFactory(
      Provider<PreferenceStore> preferencesProvider) {
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public TrainingCache get() {
    return new TrainingCache(preferencesProvider.get());
  }

  public static Factory<TrainingCache> create(
      Provider<PreferenceStore> preferencesProvider) {
    return new TrainingCacheFactory(preferencesProvider);
  }
}
