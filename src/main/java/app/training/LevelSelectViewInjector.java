/*
 * Sets a LevelSelectView's presenter field to a LevelPresenter taken from the provider, one get()
 * per injectMembers call.
 */
package app.training;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class LevelSelectViewInjector implements MembersInjector<LevelSelectView> {
  private final Provider<LevelPresenter> presenterProvider;

  public LevelSelectViewInjector(
      Provider<LevelPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(LevelSelectView instance) {
    // A null view is rejected with a NullPointerException before the provider is touched, so no
    // presenter is created for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<LevelSelectView> create(
      Provider<LevelPresenter> presenterProvider) {
    return new LevelSelectViewInjector(presenterProvider);
  }
}
