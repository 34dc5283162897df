/*
 * Writes a PayWallPresenter from the provider into a PaywallView's presenter field each time
 * injectMembers runs.
 */
package app.training;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PaywallViewInjector implements MembersInjector<PaywallView> {
  private final Provider<PayWallPresenter> presenterProvider;

  public PaywallViewInjector(
      Provider<PayWallPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(PaywallView instance) {
    // Rejects a null view before touching the provider, so no presenter is created for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<PaywallView> create(
      Provider<PayWallPresenter> presenterProvider) {
    return new PaywallViewInjector(presenterProvider);
  }
}
