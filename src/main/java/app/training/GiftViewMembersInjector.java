package app.training;

import app.training.bkv;
import app.training.buk;

public final class GiftViewMembersInjector implements bkv {
    private final buk<SubscriptionPresenter> presenterProvider;

    /**
     * This cast is unchecked, so anything other than a GiftView throws ClassCastException.
     */
    @Override
    public void al(Object o) {
        injectMembers((GiftView) o);
    }

    public GiftViewMembersInjector(buk<SubscriptionPresenter> subscriptionPresenterProvider) {
        assert subscriptionPresenterProvider != null;
        this.presenterProvider = subscriptionPresenterProvider;
    }

    public static bkv<GiftView> create(buk<SubscriptionPresenter> subscriptionPresenterProvider) {
        return new GiftViewMembersInjector(subscriptionPresenterProvider);
    }

    public void injectMembers(GiftView giftView) {
        if (giftView == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // GiftView is wired to SubscriptionPresenter, and the provider is queried on each
        // injection.
        giftView.presenter = this.presenterProvider.get();
    }
}
