/*
 * Gives a NativeLanguageView its presenter by assigning the field directly, using a
 * NativeLanguagePresenter obtained from the provider on each injectMembers call.
 */
package app.training;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class NativeLanguageViewInjector implements MembersInjector<NativeLanguageView> {
  private final Provider<NativeLanguagePresenter> presenterProvider;

  public NativeLanguageViewInjector(
      Provider<NativeLanguagePresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(NativeLanguageView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assigning again overwrites any earlier presenter, so injecting twice leaves the view with
    // the second instance.
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<NativeLanguageView> create(
      Provider<NativeLanguagePresenter> presenterProvider) {
    return new NativeLanguageViewInjector(presenterProvider);
  }
}
