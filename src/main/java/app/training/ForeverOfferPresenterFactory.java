package app.training;

import app.training.bkx;
import app.training.buk;

/**
 * Each get() builds a new ForeverOfferPresenter from a single BillingManager fetch. The assert
 * below runs only with assertions enabled.
 */
public final class ForeverOfferPresenterFactory implements bkx {
    private final buk<BillingManager> billingProvider;

    @Override
    public Object get() {
        return createForeverOfferPresenter();
    }

    public ForeverOfferPresenterFactory(buk<BillingManager> billingManagerProvider) {
        assert billingManagerProvider != null;
        this.billingProvider = billingManagerProvider;
    }

    public ForeverOfferPresenter createForeverOfferPresenter() {
        return new ForeverOfferPresenter(this.billingProvider.get());
    }

    public static bkx<ForeverOfferPresenter> create(buk<BillingManager> billingManagerProvider) {
        return new ForeverOfferPresenterFactory(billingManagerProvider);
    }
}
