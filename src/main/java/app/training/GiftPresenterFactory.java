/*
 * Supplies GiftPresenter instances for injection. get() delegates to createSubscriptionPresenter,
 * which resolves billing, ObjectMapper and analytics from their providers in constructor order.
 * Because the class implements the raw Factory type, get() returns Object, and create() hands the
 * same object back as Factory<GiftPresenter> for typed use.
 */
package app.training;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Each get() yields a new GiftPresenter, passing an ObjectMapper alongside billing and
 * analytics. All three providers are read once per call.
 */
public final class GiftPresenterFactory implements Factory {
    private final Provider<BillingManager> billingProvider;
    private final Provider<ObjectMapper> mapperProvider;
    private final Provider<AnalyticsHub> analyticsProvider;

    @Override
    public Object get() {
        return createSubscriptionPresenter();
    }

    public GiftPresenterFactory(Provider<BillingManager> billingManagerProvider, Provider<ObjectMapper> objectMapperProvider, Provider<AnalyticsHub> analyticsHubProvider) {
        // The asserts run only with assertions enabled, so null providers may pass silently.
        assert billingManagerProvider != null;
        this.billingProvider = billingManagerProvider;
        assert objectMapperProvider != null;
        this.mapperProvider = objectMapperProvider;
        assert analyticsHubProvider != null;
        this.analyticsProvider = analyticsHubProvider;
    }

    public GiftPresenter createSubscriptionPresenter() {
        return new GiftPresenter(this.billingProvider.get(), this.mapperProvider.get(), this.analyticsProvider.get());
    }

    /**
     * The raw-typed instance is returned through an unchecked conversion, and nothing is cached
     * between get() calls.
     */
    public static Factory<GiftPresenter> create(Provider<BillingManager> billingManagerProvider, Provider<ObjectMapper> objectMapperProvider, Provider<AnalyticsHub> analyticsHubProvider) {
        return new GiftPresenterFactory(billingManagerProvider, objectMapperProvider, analyticsHubProvider);
    }
}
