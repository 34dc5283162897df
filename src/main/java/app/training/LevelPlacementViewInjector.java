/*
 * Fills the presenter field of a LevelPlacementView through Dagger's MembersInjector contract,
 * taking a LevelPlacementPresenter from the held provider each time injectMembers runs.
 */
package app.training;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class LevelPlacementViewInjector implements MembersInjector<LevelPlacementView> {
  private final Provider<LevelPlacementPresenter> presenterProvider;

  public LevelPlacementViewInjector(
      Provider<LevelPlacementPresenter> presenterProvider) {
    // The assert only fires when the JVM runs with assertions enabled; otherwise a null provider
    // surfaces later, at injectMembers.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(LevelPlacementView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<LevelPlacementView> create(
      Provider<LevelPlacementPresenter> presenterProvider) {
    return new LevelPlacementViewInjector(presenterProvider);
  }
}
