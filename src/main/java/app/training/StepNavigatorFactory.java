/*
 * Lets the injection graph obtain a StepNavigator. create() wraps a PreferenceStore provider in
 * this factory, and get() resolves that provider just before constructing the navigator.
 */
package app.training;

import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Builds a new StepNavigator from the preference store on every get() call.
 */
public final class StepNavigatorFactory implements Factory<StepNavigator> {
  private final Provider<PreferenceStore> preferencesProvider;

  public StepNavigatorFactory(
      Provider<PreferenceStore> preferencesProvider) {
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public StepNavigator get() {
    // Two get() calls return two separate navigators, which may share a store if the provider
    // returns the same one.
    return new StepNavigator(preferencesProvider.get());
  }

  public static Factory<StepNavigator> create(
      Provider<PreferenceStore> preferencesProvider) {
    return new StepNavigatorFactory(preferencesProvider);
  }
}
