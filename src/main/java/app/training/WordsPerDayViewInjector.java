/*
 * Writes a WordsCountPresenter into the presenter field of an existing WordsPerDayView. Each
 * injectMembers call takes a new value from the provider, after throwing NullPointerException if
 * the view is null. create() just wraps the provider.
 */
package app.training;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class WordsPerDayViewInjector implements MembersInjector<WordsPerDayView> {
  private final Provider<WordsCountPresenter> presenterProvider;

  public WordsPerDayViewInjector(
      Provider<WordsCountPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(WordsPerDayView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<WordsPerDayView> create(
      Provider<WordsCountPresenter> presenterProvider) {
    return new WordsPerDayViewInjector(presenterProvider);
  }
}
