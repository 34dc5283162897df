/*
 * Supplies GiftOfferPresenter instances for injection. Both get() and createOfferPresenter build a
 * new presenter from the three stored providers, and create() is the static entry that wraps them.
 * The class implements the raw Factory type, so get() returns Object. Callers that need the typed
 * presenter use createOfferPresenter or the Factory<GiftOfferPresenter> that create() returns.
 */
package app.training;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Every get() constructs a new GiftOfferPresenter, reading the billing, visit-date and analytics
 * providers once each, in constructor order.
 */
public final class GiftOfferPresenterFactory implements Factory {
    private final Provider<BillingManager> billingProvider;
    private final Provider<VisitDateRepository> visitDateRepositoryProvider;
    private final Provider<AnalyticsHub> analyticsHubProvider;

    /**
     * Delegates to createOfferPresenter, so both paths build presenters the same way.
     */
    @Override
    public Object get() {
        return createOfferPresenter();
    }

    public GiftOfferPresenterFactory(Provider<BillingManager> billingManagerProvider, Provider<VisitDateRepository> visitDateRepositoryProvider, Provider<AnalyticsHub> analyticsHubProvider) {
        // These checks run only with assertions enabled. A null provider otherwise surfaces at the
        // first get().
        assert billingManagerProvider != null;
        this.billingProvider = billingManagerProvider;
        assert visitDateRepositoryProvider != null;
        this.visitDateRepositoryProvider = visitDateRepositoryProvider;
        assert analyticsHubProvider != null;
        this.analyticsHubProvider = analyticsHubProvider;
    }

    public GiftOfferPresenter createOfferPresenter() {
        return new GiftOfferPresenter(this.billingProvider.get(), this.visitDateRepositoryProvider.get(), this.analyticsHubProvider.get());
    }

    /**
     * The raw-typed factory is returned as Factory<GiftOfferPresenter> through an unchecked
     * conversion.
     */
    public static Factory<GiftOfferPresenter> create(Provider<BillingManager> billingManagerProvider, Provider<VisitDateRepository> visitDateRepositoryProvider, Provider<AnalyticsHub> analyticsHubProvider) {
        return new GiftOfferPresenterFactory(billingManagerProvider, visitDateRepositoryProvider, analyticsHubProvider);
    }
}
