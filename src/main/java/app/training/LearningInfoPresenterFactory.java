package app.training;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class LearningInfoPresenterFactory implements Factory<LearningInfoPresenter> {
  private final Provider<DashboardPresenter> interactorProvider;

  public LearningInfoPresenterFactory(
      Provider<DashboardPresenter> interactorProvider) {
    assert interactorProvider != null;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public LearningInfoPresenter get() {
    return new LearningInfoPresenter(
            interactorProvider.get());
  }

  public static Factory<LearningInfoPresenter> create(
      Provider<DashboardPresenter> interactorProvider) {
    return new LearningInfoPresenterFactory(interactorProvider);
  }
}
