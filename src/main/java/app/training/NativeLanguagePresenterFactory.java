/*
 * Supplies a new NativeLanguagePresenter on every get(), wrapping whatever OnboardingInteractor
 * the provider returns at that moment.
 */
package app.training;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class NativeLanguagePresenterFactory implements Factory<NativeLanguagePresenter> {
  private final Provider<OnboardingInteractor> interactorProvider;

  public NativeLanguagePresenterFactory(
      Provider<OnboardingInteractor> interactorProvider) {
    // This is only checked with assertions enabled; otherwise a null provider fails at the first
    // get().
    assert interactorProvider != null;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public NativeLanguagePresenter get() {
    return new NativeLanguagePresenter(
            interactorProvider.get());
  }

  public static Factory<NativeLanguagePresenter> create(
      Provider<OnboardingInteractor> interactorProvider) {
    return new NativeLanguagePresenterFactory(interactorProvider);
  }
}
