/*
 * Produces a fresh OnboardingMethodicsPresenter for each get(), passing in the interactor that the
 * provider yields at that call.
 */
package app.training;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class OnboardingMethodicsPresenterFactory implements Factory<OnboardingMethodicsPresenter> {
  private final Provider<OnboardingInteractor> interactorProvider;

  public OnboardingMethodicsPresenterFactory(
      Provider<OnboardingInteractor> interactorProvider) {
    // This is checked only with assertions enabled; otherwise a null provider fails on the first
    // get().
    assert interactorProvider != null;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public OnboardingMethodicsPresenter get() {
    return new OnboardingMethodicsPresenter(
            interactorProvider.get());
  }

  /**
   * A static shortcut that just calls the constructor.
   */
  public static Factory<OnboardingMethodicsPresenter> create(
      Provider<OnboardingInteractor> interactorProvider) {
    return new OnboardingMethodicsPresenterFactory(interactorProvider);
  }
}
