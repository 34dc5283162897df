/*
 * Gives an already built TrainingLayout its TrainingLayoutPresenter by writing the presenter field
 * from a provider. A null target throws NullPointerException first. Each call asks the provider
 * anew, so layouts share a presenter only if the provider's scope makes them.
 */
package app.training;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class TrainingLayoutInjector implements MembersInjector<TrainingLayout> {
  private final Provider<TrainingLayoutPresenter> presenterProvider;

  public TrainingLayoutInjector(
      Provider<TrainingLayoutPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(TrainingLayout instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<TrainingLayout> create(
      Provider<TrainingLayoutPresenter> presenterProvider) {
    return new TrainingLayoutInjector(presenterProvider);
  }
}
