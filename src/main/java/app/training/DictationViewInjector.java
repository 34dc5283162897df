/*
 * Sets a DictationView's presenter field from its provider, throwing NullPointerException for a
 * null view before the provider is asked.
 */
package app.training;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class DictationViewInjector implements MembersInjector<DictationView> {
  private final Provider<DictationPresenter> presenterProvider;

  public DictationViewInjector(
      Provider<DictationPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(DictationView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Runs on every injection, so each call takes whatever the provider gives at that moment and
    // overwrites the field.
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<DictationView> create(
      Provider<DictationPresenter> presenterProvider) {
    return new DictationViewInjector(presenterProvider);
  }
}
