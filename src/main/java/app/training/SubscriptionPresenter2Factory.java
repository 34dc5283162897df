package app.training;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SubscriptionPresenter2Factory implements Factory<SubscriptionPresenter2> {
  private final Provider<SettingsInteractor> interactorProvider;
  private final Provider<BillingManager> billingProvider;
  private final Provider<Navigator> navigatorProvider;
  private final Provider<AnalyticsHub> analyticsProvider;
  private final Provider<TtsSpeaker> audioPlayerProvider;

  public SubscriptionPresenter2Factory(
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
  public SubscriptionPresenter2 get() {
    return new SubscriptionPresenter2(
            interactorProvider.get(),
            billingProvider.get(),
            navigatorProvider.get(),
            analyticsProvider.get(),
            audioPlayerProvider.get());
  }

  public static Factory<SubscriptionPresenter2> create(
      Provider<SettingsInteractor> interactorProvider,
      Provider<BillingManager> billingProvider,
      Provider<Navigator> navigatorProvider,
      Provider<AnalyticsHub> analyticsProvider,
      Provider<TtsSpeaker> audioPlayerProvider) {
    return new SubscriptionPresenter2Factory(interactorProvider, billingProvider, navigatorProvider, analyticsProvider, audioPlayerProvider);
  }
}
