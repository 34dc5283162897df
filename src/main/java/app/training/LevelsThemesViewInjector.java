/*
 * Populates a LevelsThemesView's presenter field with a LevelsThemesPresenter from the held
 * provider, one provider call per injectMembers.
 */
package app.training;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class LevelsThemesViewInjector implements MembersInjector<LevelsThemesView> {
  private final Provider<LevelsThemesPresenter> presenterProvider;

  public LevelsThemesViewInjector(
      Provider<LevelsThemesPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(LevelsThemesView instance) {
    // The null check runs first, so a null view throws without asking the provider for a
    // presenter.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<LevelsThemesView> create(
      Provider<LevelsThemesPresenter> presenterProvider) {
    return new LevelsThemesViewInjector(presenterProvider);
  }
}
