/*
 * Fills the appPreference field of a ShortTestView from a PreferenceStore provider. create()
 * builds the injector once, and it can then be applied to any number of views. A null view is
 * refused before the provider is touched.
 */
package app.training;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ShortTestViewInjector implements MembersInjector<ShortTestView> {
  private final Provider<PreferenceStore> appPreferenceProvider;

  public ShortTestViewInjector(
      Provider<PreferenceStore> appPreferenceProvider) {
    assert appPreferenceProvider != null;
    this.appPreferenceProvider = appPreferenceProvider;
  }

  @Override
  public void injectMembers(ShortTestView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is written directly, so it cannot be private in ShortTestView; each injection
    // calls get() again.
    instance.appPreference = appPreferenceProvider.get();
  }

  public static MembersInjector<ShortTestView> create(
      Provider<PreferenceStore> appPreferenceProvider) {
    return new ShortTestViewInjector(appPreferenceProvider);
  }
}
