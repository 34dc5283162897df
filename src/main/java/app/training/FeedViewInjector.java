package app.training;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class FeedViewInjector implements MembersInjector<FeedView> {
  private final Provider<FeedPresenter2> presenterProvider;

  public FeedViewInjector(
      Provider<FeedPresenter2> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(FeedView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<FeedView> create(
      Provider<FeedPresenter2> presenterProvider) {
    return new FeedViewInjector(presenterProvider);
  }
}
