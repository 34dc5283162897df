/*
 * Sets the interactor field on an already built TopicSyncAdapter from a provider. A null target
 * throws before the provider is asked, and every injection calls get() again, so adapters share an
 * interactor only if that provider is scoped to.
 */
package app.training;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class TopicSyncAdapterInjector implements MembersInjector<TopicSyncAdapter> {
  private final Provider<TopicsSyncInteractor> interactorProvider;

  public TopicSyncAdapterInjector(
      Provider<TopicsSyncInteractor> interactorProvider) {
    assert interactorProvider != null;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public void injectMembers(TopicSyncAdapter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.interactor = interactorProvider.get();
  }

  public static MembersInjector<TopicSyncAdapter> create(
      Provider<TopicsSyncInteractor> interactorProvider) {
    return new TopicSyncAdapterInjector(interactorProvider);
  }
}
