/*
 * Builds a LevelPresenter from the list of language level strings and an OnboardingInteractor,
 * asking both providers on every get() call so each call yields a new presenter.
 */
package app.training;

import java.util.List;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class LevelPresenterFactory implements Factory<LevelPresenter> {
  private final Provider<List<String>> languageLevelsProvider;
  private final Provider<OnboardingInteractor> interactorProvider;

  public LevelPresenterFactory(
      Provider<List<String>> languageLevelsProvider,
      Provider<OnboardingInteractor> interactorProvider) {
    assert languageLevelsProvider != null;
    this.languageLevelsProvider = languageLevelsProvider;
    assert interactorProvider != null;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public LevelPresenter get() {
    // Arguments are fetched in constructor order, levels first; whether the same list or
    // interactor is reused depends on the providers.
    return new LevelPresenter(
            languageLevelsProvider.get(),
            interactorProvider.get());
  }

  public static Factory<LevelPresenter> create(
      Provider<List<String>> languageLevelsProvider,
      Provider<OnboardingInteractor> interactorProvider) {
    return new LevelPresenterFactory(languageLevelsProvider, interactorProvider);
  }
}
