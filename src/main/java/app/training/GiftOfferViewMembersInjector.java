package app.training;

import app.training.bkv;
import app.training.buk;

public final class GiftOfferViewMembersInjector implements bkv {
    private final buk<OfferPresenter> presenterProvider;

    /**
     * This cast is unchecked, so an object that is not a GiftOfferView throws ClassCastException.
     */
    @Override
    public void al(Object o) {
        injectMembers((GiftOfferView) o);
    }

    public GiftOfferViewMembersInjector(buk<OfferPresenter> offerPresenterProvider) {
        assert offerPresenterProvider != null;
        this.presenterProvider = offerPresenterProvider;
    }

    public static bkv<GiftOfferView> create(buk<OfferPresenter> offerPresenterProvider) {
        return new GiftOfferViewMembersInjector(offerPresenterProvider);
    }

    public void injectMembers(GiftOfferView giftView) {
        if (giftView == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // GiftOfferView receives an OfferPresenter, and the provider is queried on each injection.
        giftView.presenter = this.presenterProvider.get();
    }
}
