package app.training;

import com.fasterxml.jackson.databind.ObjectMapper;

import app.training.bkx;
import app.training.buk;

/**
 * Each get() yields a new SubscriptionPresenter, passing an ObjectMapper alongside billing and
 * analytics. All three providers are read once per call.
 */
public final class SubscriptionPresenterFactory implements bkx {
    private final buk<BillingManager> billingProvider;
    private final buk<ObjectMapper> mapperProvider;
    private final buk<AnalyticsHub> analyticsProvider;

    @Override
    public Object get() {
        return createSubscriptionPresenter();
    }

    public SubscriptionPresenterFactory(buk<BillingManager> billingManagerProvider, buk<ObjectMapper> objectMapperProvider, buk<AnalyticsHub> analyticsHubProvider) {
        // The asserts run only with assertions enabled, so null providers may pass silently.
        assert billingManagerProvider != null;
        this.billingProvider = billingManagerProvider;
        assert objectMapperProvider != null;
        this.mapperProvider = objectMapperProvider;
        assert analyticsHubProvider != null;
        this.analyticsProvider = analyticsHubProvider;
    }

    public SubscriptionPresenter createSubscriptionPresenter() {
        return new SubscriptionPresenter(this.billingProvider.get(), this.mapperProvider.get(), this.analyticsProvider.get());
    }

    public static bkx<SubscriptionPresenter> create(buk<BillingManager> billingManagerProvider, buk<ObjectMapper> objectMapperProvider, buk<AnalyticsHub> analyticsHubProvider) {
        return new SubscriptionPresenterFactory(billingManagerProvider, objectMapperProvider, analyticsHubProvider);
    }
}
