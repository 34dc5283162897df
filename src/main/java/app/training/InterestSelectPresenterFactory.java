/*
 * Supplies a new InterestSelectPresenter over the OnboardingInteractor provider on every get().
 * The provider is stored at construction and read only inside get().
 */
package app.training;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class InterestSelectPresenterFactory implements Factory<InterestSelectPresenter> {
  private final Provider<OnboardingInteractor> interactorProvider;

  public InterestSelectPresenterFactory(
      Provider<OnboardingInteractor> interactorProvider) {
    // Checked only when assertions are enabled.
    assert interactorProvider != null;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public InterestSelectPresenter get() {
    return new InterestSelectPresenter(
            interactorProvider.get());
  }

  public static Factory<InterestSelectPresenter> create(
      Provider<OnboardingInteractor> interactorProvider) {
    return new InterestSelectPresenterFactory(interactorProvider);
  }
}
