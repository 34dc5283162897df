/*
 * Supplies SubscriptionSettingsPresenter to the injection graph from five providers, one for each
 * constructor parameter. Each get() resolves every provider once, in the order interactor,
 * billing, navigator, analytics and audio player. It then builds a new presenter with no member
 * injection afterwards. create() is the static path to the same factory.
 */
package app.training;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SubscriptionSettingsPresenterFactory implements Factory<SubscriptionSettingsPresenter> {
  private final Provider<SettingsInteractor> interactorProvider;
  private final Provider<BillingManager> billingProvider;
  private final Provider<Navigator> navigatorProvider;
  private final Provider<AnalyticsHub> analyticsProvider;
  private final Provider<TtsSpeaker> audioPlayerProvider;

  /**
   * Only providers are stored; the asserts reject null only when assertions are enabled.
   */
  public SubscriptionSettingsPresenterFactory(
      Provider<SettingsInteractor> interactorProvider,
      Provider<BillingManager> billingProvider,
      Provider<Navigator> navigatorProvider,
      Provider<AnalyticsHub> analyticsProvider,
      Provider<TtsSpeaker> audioPlayerProvider) {
    assert interactorProvider != null;
    this.interactorProvider = interactorProvider;
    assert billingProvider != null;
    this.billingProvider = billingProvider;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert audioPlayerProvider != null;
    this.audioPlayerProvider = audioPlayerProvider;
  }

  @Override
  public SubscriptionSettingsPresenter get() {
    // Builds a new presenter on each call, so each one has its own view and its own
    // checkSubscription.
    return new SubscriptionSettingsPresenter(
            interactorProvider.get(),
            billingProvider.get(),
            navigatorProvider.get(),
            analyticsProvider.get(),
            audioPlayerProvider.get());
  }

  public static Factory<SubscriptionSettingsPresenter> create(
      Provider<SettingsInteractor> interactorProvider,
      Provider<BillingManager> billingProvider,
      Provider<Navigator> navigatorProvider,
      Provider<AnalyticsHub> analyticsProvider,
      Provider<TtsSpeaker> audioPlayerProvider) {
    return new SubscriptionSettingsPresenterFactory(interactorProvider, billingProvider, navigatorProvider, analyticsProvider, audioPlayerProvider);
  }
}
