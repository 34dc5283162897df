/*
 * Sets the presenter field of an already built TrainingLayoutFull to a
 * TranslationTrainingPresenter from a provider. A null layout throws NullPointerException before
 * the provider is touched. Each injection calls get() again, so two layouts share a presenter only
 * if the provider returns the same one.
 */
package app.training;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class TrainingLayoutFullInjector implements MembersInjector<TrainingLayoutFull> {
  private final Provider<TranslationTrainingPresenter> presenterProvider;

  public TrainingLayoutFullInjector(
      Provider<TranslationTrainingPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(TrainingLayoutFull instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<TrainingLayoutFull> create(
      Provider<TranslationTrainingPresenter> presenterProvider) {
    return new TrainingLayoutFullInjector(presenterProvider);
  }
}
