package app.training;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class OnboardingPresenter2Factory implements Factory<OnboardingPresenter2> {
  private final Provider<DashboardPresenter> interactorProvider;

  public OnboardingPresenter2Factory(
      Provider<DashboardPresenter> interactorProvider) {
    assert interactorProvider != null;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public OnboardingPresenter2 get() {
    return new OnboardingPresenter2(
            interactorProvider.get());
  }

  public static Factory<OnboardingPresenter2> create(
      Provider<DashboardPresenter> interactorProvider) {
    return new OnboardingPresenter2Factory(interactorProvider);
  }
}
