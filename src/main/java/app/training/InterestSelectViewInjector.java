/*
 * Sets the presenter field of an InterestSelectView to a presenter from the provider, calling the
 * provider once for each injectMembers.
 */
package app.training;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class InterestSelectViewInjector implements MembersInjector<InterestSelectView> {
  private final Provider<InterestSelectPresenter> presenterProvider;

  public InterestSelectViewInjector(
      Provider<InterestSelectPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(InterestSelectView instance) {
    // A null view is refused with NullPointerException before any presenter is requested.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<InterestSelectView> create(
      Provider<InterestSelectPresenter> presenterProvider) {
    return new InterestSelectViewInjector(presenterProvider);
  }
}
