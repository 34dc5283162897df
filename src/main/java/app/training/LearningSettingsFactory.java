/*
 * Supplies LearningSettings for injection by wrapping the PreferenceStore that the provider
 * returns at each get(). Nothing is built in the constructor or create().
 */
package app.training;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds new LearningSettings over the PreferenceStore on each get().
 */
public final class LearningSettingsFactory implements Factory<LearningSettings> {
  private final Provider<PreferenceStore> preferencesProvider;

  public LearningSettingsFactory(Provider<PreferenceStore> preferencesProvider) {
    // Effective only with assertions enabled.
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public LearningSettings get() {
    return new LearningSettings(preferencesProvider.get());
  }

  public static Factory<LearningSettings> create(Provider<PreferenceStore> preferencesProvider) {
    return new LearningSettingsFactory(preferencesProvider);
  }
}
