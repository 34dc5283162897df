/*
 * Fills the presenter field of a ChooseWordsView from a Provider. create wraps a provider in a new
 * injector. injectMembers throws NullPointerException for a null target and otherwise assigns the
 * provider's current result.
 */
package app.training;

import javax.inject.Provider;
import dagger.MembersInjector;

public final class ChooseWordsViewMembersInjector implements MembersInjector<ChooseWordsView> {
  private final Provider<ChooseWordsPresenter> presenterProvider;

  public ChooseWordsViewMembersInjector(
      Provider<ChooseWordsPresenter> presenterProvider) {
    // This check runs only when Java assertions are enabled; otherwise a null provider is accepted
    // here.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ChooseWordsView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection sets presenter to whatever presenterProvider returns at that moment.
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<ChooseWordsView> create(
      Provider<ChooseWordsPresenter> presenterProvider) {
    return new ChooseWordsViewMembersInjector(presenterProvider);
  }
}
