package app.training;

import app.training.bkx;
import app.training.buk;

/**
 * Every get() constructs a new OfferPresenter, reading the billing, visit-date and analytics
 * providers once each, in constructor order.
 */
public final class OfferPresenterFactory implements bkx {
    private final buk<BillingManager> billingProvider;
    private final buk<VisitDateRepository> visitDateRepositoryProvider;
    private final buk<AnalyticsHub> analyticsHubProvider;

    @Override
    public Object get() {
        return createOfferPresenter();
    }

    public OfferPresenterFactory(buk<BillingManager> billingManagerProvider, buk<VisitDateRepository> visitDateRepositoryProvider, buk<AnalyticsHub> analyticsHubProvider) {
        // These checks run only with assertions enabled. A null provider otherwise surfaces at the
        // first get().
        assert billingManagerProvider != null;
        this.billingProvider = billingManagerProvider;
        assert visitDateRepositoryProvider != null;
        this.visitDateRepositoryProvider = visitDateRepositoryProvider;
        assert analyticsHubProvider != null;
        this.analyticsHubProvider = analyticsHubProvider;
    }

    public OfferPresenter createOfferPresenter() {
        return new OfferPresenter(this.billingProvider.get(), this.visitDateRepositoryProvider.get(), this.analyticsHubProvider.get());
    }

    public static bkx<OfferPresenter> create(buk<BillingManager> billingManagerProvider, buk<VisitDateRepository> visitDateRepositoryProvider, buk<AnalyticsHub> analyticsHubProvider) {
        return new OfferPresenterFactory(billingManagerProvider, visitDateRepositoryProvider, analyticsHubProvider);
    }
}
