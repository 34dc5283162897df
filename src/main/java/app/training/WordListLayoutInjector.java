/*
 * Sets the presenter field of an existing WordListLayout from a WordListPresenter provider. A null
 * layout throws NullPointerException before the provider is used. Each injection calls get()
 * again, so layouts share a presenter only when the provider returns the same one.
 */
package app.training;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class WordListLayoutInjector implements MembersInjector<WordListLayout> {
  private final Provider<WordListPresenter> presenterProvider;

  public WordListLayoutInjector(
      Provider<WordListPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(WordListLayout instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<WordListLayout> create(
      Provider<WordListPresenter> presenterProvider) {
    return new WordListLayoutInjector(presenterProvider);
  }
}
