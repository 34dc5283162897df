/*
 * Each get() pulls one SettingsInteractor from its provider and builds a fresh WordsCountPresenter
 * around it. create() is only a static way to call the constructor.
 */
package app.training;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class WordsCountPresenterFactory implements Factory<WordsCountPresenter> {
  private final Provider<SettingsInteractor> interactorProvider;

  public WordsCountPresenterFactory(
      Provider<SettingsInteractor> interactorProvider) {
    assert interactorProvider != null;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public WordsCountPresenter get() {
    return new WordsCountPresenter(
            interactorProvider.get());
  }

  public static Factory<WordsCountPresenter> create(
      Provider<SettingsInteractor> interactorProvider) {
    return new WordsCountPresenterFactory(interactorProvider);
  }
}
