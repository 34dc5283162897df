/*
 * Writes a TestPresenter from a provider into the presenter field of an existing TrainingTestView.
 * A null view throws NullPointerException before the provider is used. Each injection calls get()
 * again, so views share a presenter only when that provider returns the same one.
 */
package app.training;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class TrainingTestViewInjector implements MembersInjector<TrainingTestView> {
  private final Provider<TestPresenter> presenterProvider;

  public TrainingTestViewInjector(
      Provider<TestPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(TrainingTestView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<TrainingTestView> create(
      Provider<TestPresenter> presenterProvider) {
    return new TrainingTestViewInjector(presenterProvider);
  }
}
