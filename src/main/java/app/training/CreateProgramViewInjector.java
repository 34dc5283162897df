/*
 * Fills the navigator and presenter fields of a CreateProgramView from two providers. A null view
 * throws before any provider is touched; the navigator is fetched first, then the presenter.
 */
package app.training;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CreateProgramViewInjector implements MembersInjector<CreateProgramView> {
  private final Provider<Navigator> navigatorProvider;
  private final Provider<CreateProgramPresenter> presenterProvider;

  public CreateProgramViewInjector(
      Provider<Navigator> navigatorProvider,
      Provider<CreateProgramPresenter> presenterProvider) {
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(CreateProgramView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call takes fresh values from the providers and overwrites both fields, so injecting
    // again replaces them with whatever the providers give at that moment.
    instance.navigator = navigatorProvider.get();
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<CreateProgramView> create(
      Provider<Navigator> navigatorProvider,
      Provider<CreateProgramPresenter> presenterProvider) {
    return new CreateProgramViewInjector(navigatorProvider, presenterProvider);
  }
}
