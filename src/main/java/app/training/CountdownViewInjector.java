/*
 * Sets the navigator and presenter fields of a CountdownView from their providers. A null view is
 * rejected before any provider is called, and the navigator is fetched before the presenter.
 */
package app.training;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CountdownViewInjector implements MembersInjector<CountdownView> {
  private final Provider<Navigator> navigatorProvider;
  private final Provider<CountdownPresenter> presenterProvider;

  public CountdownViewInjector(
      Provider<Navigator> navigatorProvider,
      Provider<CountdownPresenter> presenterProvider) {
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(CountdownView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Both fields are reassigned on every call, so a second injection replaces whatever the view
    // held with what the providers give then.
    instance.navigator = navigatorProvider.get();
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<CountdownView> create(
      Provider<Navigator> navigatorProvider,
      Provider<CountdownPresenter> presenterProvider) {
    return new CountdownViewInjector(navigatorProvider, presenterProvider);
  }
}
