/*
 * Dagger MembersInjector that fills the presenter field of a WordTipsAnimationView built
 * elsewhere. Each injectMembers call takes one value from the provider and writes it straight into
 * the field, so the field has to be reachable from this package.
 */
package app.training;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class WordTipsAnimationViewInjector implements MembersInjector<WordTipsAnimationView> {
  private final Provider<WordTipsPresenter> presenterProvider;

  public WordTipsAnimationViewInjector(
      Provider<WordTipsPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(WordTipsAnimationView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<WordTipsAnimationView> create(
      Provider<WordTipsPresenter> presenterProvider) {
    return new WordTipsAnimationViewInjector(presenterProvider);
  }
}
