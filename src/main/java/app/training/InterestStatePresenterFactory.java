package app.training;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class InterestStatePresenterFactory implements Factory<InterestStatePresenter> {
  private final Provider<DashboardPresenter> interactorProvider;

  public InterestStatePresenterFactory(
      Provider<DashboardPresenter> interactorProvider) {
    assert interactorProvider != null;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public InterestStatePresenter get() {
    return new InterestStatePresenter(
            interactorProvider.get());
  }

  public static Factory<InterestStatePresenter> create(
      Provider<DashboardPresenter> interactorProvider) {
    return new InterestStatePresenterFactory(interactorProvider);
  }
}
