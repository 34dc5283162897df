/*
 * Creates a PayWallPresenter from billing, analytics and visit date dependencies, taking each from
 * its provider on every get(), so every call returns a separate presenter.
 */
package app.training;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PayWallPresenterFactory implements Factory<PayWallPresenter> {
  private final Provider<BillingManager> billingProvider;
  private final Provider<AnalyticsHub> analyticsProvider;
  private final Provider<VisitDateRepository> visitsDataSourceProvider;

  public PayWallPresenterFactory(
      Provider<BillingManager> billingProvider,
      Provider<AnalyticsHub> analyticsProvider,
      Provider<VisitDateRepository> visitsDataSourceProvider) {
    // These asserts only act when assertions are enabled; otherwise a missing provider shows up as
    // a NullPointerException at get().
    assert billingProvider != null;
    this.billingProvider = billingProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert visitsDataSourceProvider != null;
    this.visitsDataSourceProvider = visitsDataSourceProvider;
  }

  @Override
  public PayWallPresenter get() {
    // Arguments follow the constructor order of billing, analytics and visits, matching the
    // provider fields.
    return new PayWallPresenter(
            billingProvider.get(),
            analyticsProvider.get(),
            visitsDataSourceProvider.get());
  }

  public static Factory<PayWallPresenter> create(
      Provider<BillingManager> billingProvider,
      Provider<AnalyticsHub> analyticsProvider,
      Provider<VisitDateRepository> visitsDataSourceProvider) {
    return new PayWallPresenterFactory(billingProvider, analyticsProvider, visitsDataSourceProvider);
  }
}
