/*
 * Supplies ForeverOfferPresenter instances. get() delegates to createForeverOfferPresenter, which
 * fetches a BillingManager from the stored provider and passes it to the presenter constructor, so
 * each call yields a new presenter.
 */
package app.training;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ForeverOfferPresenterFactory implements Factory {
    private final Provider<BillingManager> billingProvider;

    @Override
    public Object get() {
        return createForeverOfferPresenter();
    }

    public ForeverOfferPresenterFactory(Provider<BillingManager> billingManagerProvider) {
        // This check runs only when assertions are enabled.
        assert billingManagerProvider != null;
        this.billingProvider = billingManagerProvider;
    }

    public ForeverOfferPresenter createForeverOfferPresenter() {
        return new ForeverOfferPresenter(this.billingProvider.get());
    }

    public static Factory<ForeverOfferPresenter> create(Provider<BillingManager> billingManagerProvider) {
        return new ForeverOfferPresenterFactory(billingManagerProvider);
    }
}
