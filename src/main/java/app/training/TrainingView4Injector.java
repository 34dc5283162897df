package app.training;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class TrainingView4Injector implements MembersInjector<TrainingView4> {
  private final Provider<DictationPresenter> presenterProvider;

  public TrainingView4Injector(
      Provider<DictationPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(TrainingView4 instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<TrainingView4> create(
      Provider<DictationPresenter> presenterProvider) {
    return new TrainingView4Injector(presenterProvider);
  }
}
