/*
 * Sets the interactor field of an AccountSyncAdapter from a provider that is fixed at construction
 * and asked once per injectMembers call; create is a static shortcut for the constructor.
 */
package app.training;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AccountSyncAdapterInjector implements MembersInjector<AccountSyncAdapter> {
  private final Provider<VoiceInteractor> interactorProvider;

  public AccountSyncAdapterInjector(
      Provider<VoiceInteractor> interactorProvider) {
    assert interactorProvider != null;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public void injectMembers(AccountSyncAdapter instance) {
    // A null instance fails at once, before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.interactor = interactorProvider.get();
  }

  public static MembersInjector<AccountSyncAdapter> create(
      Provider<VoiceInteractor> interactorProvider) {
    return new AccountSyncAdapterInjector(interactorProvider);
  }
}
