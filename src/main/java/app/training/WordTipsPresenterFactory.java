/*
 * get() asks the OnboardingInteractor provider once and wraps the result in a new
 * WordTipsPresenter. Two presenters share an interactor only if that provider returns the same
 * instance.
 */
package app.training;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class WordTipsPresenterFactory implements Factory<WordTipsPresenter> {
  private final Provider<OnboardingInteractor> interactorProvider;

  public WordTipsPresenterFactory(
      Provider<OnboardingInteractor> interactorProvider) {
    assert interactorProvider != null;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public WordTipsPresenter get() {
    return new WordTipsPresenter(
            interactorProvider.get());
  }

  public static Factory<WordTipsPresenter> create(
      Provider<OnboardingInteractor> interactorProvider) {
    return new WordTipsPresenterFactory(interactorProvider);
  }
}
