/*
 * Fills the presenter field of an existing FeedView with a presenter from the provider, calling
 * the provider once for each injectMembers.
 */
package app.training;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class FeedViewInjector implements MembersInjector<FeedView> {
  private final Provider<FeedStatisticsPresenter> presenterProvider;

  public FeedViewInjector(
      Provider<FeedStatisticsPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(FeedView instance) {
    // A null target is rejected before the provider is touched, so no presenter is created for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<FeedView> create(
      Provider<FeedStatisticsPresenter> presenterProvider) {
    return new FeedViewInjector(presenterProvider);
  }
}
