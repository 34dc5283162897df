/*
 * Fills the presenter field of a ChoiceOfTwoView from a provider. create wraps the constructor,
 * and each injectMembers call takes a fresh get() from that provider.
 */
package app.training;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ChoiceOfTwoViewInjector implements MembersInjector<ChoiceOfTwoView> {
  private final Provider<ChoiceOfTwoPresenter> presenterProvider;

  public ChoiceOfTwoViewInjector(
      Provider<ChoiceOfTwoPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ChoiceOfTwoView instance) {
    // A null view fails here with an explicit message, before the provider is ever called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<ChoiceOfTwoView> create(
      Provider<ChoiceOfTwoPresenter> presenterProvider) {
    return new ChoiceOfTwoViewInjector(presenterProvider);
  }
}
