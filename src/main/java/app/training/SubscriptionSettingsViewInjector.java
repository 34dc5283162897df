/*
 * Sets the presenter field of a SubscriptionSettingsView from a provider. One injector can fill
 * any number of views, and each gets whatever the provider returns at that moment. A null view is
 * refused with NullPointerException before the provider is touched.
 */
package app.training;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SubscriptionSettingsViewInjector implements MembersInjector<SubscriptionSettingsView> {
  private final Provider<SubscriptionSettingsPresenter> presenterProvider;

  public SubscriptionSettingsViewInjector(
      Provider<SubscriptionSettingsPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(SubscriptionSettingsView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is written directly, so it cannot be private in the view.
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<SubscriptionSettingsView> create(
      Provider<SubscriptionSettingsPresenter> presenterProvider) {
    return new SubscriptionSettingsViewInjector(presenterProvider);
  }
}
