package app.training;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ItemInjector implements MembersInjector<AccountSyncAdapter> {
  private final Provider<VoiceInteractor> interactorProvider;

  public ItemInjector(
      Provider<VoiceInteractor> interactorProvider) {
    assert interactorProvider != null;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public void injectMembers(AccountSyncAdapter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.interactor = interactorProvider.get();
  }

  public static MembersInjector<AccountSyncAdapter> create(
      Provider<VoiceInteractor> interactorProvider) {
    return new ItemInjector(interactorProvider);
  }
}
