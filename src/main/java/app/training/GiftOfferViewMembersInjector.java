/*
 * Sets the presenter field of a GiftOfferView from a GiftOfferPresenter provider. create is a
 * static shorthand for the constructor. The untyped injectMembers casts its argument and forwards
 * it to the typed one, which rejects null before touching the field.
 */
package app.training;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class GiftOfferViewMembersInjector implements MembersInjector {
    private final Provider<GiftOfferPresenter> presenterProvider;

    @Override
    public void injectMembers(Object o) {
        injectMembers((GiftOfferView) o);
    }

    public GiftOfferViewMembersInjector(Provider<GiftOfferPresenter> offerPresenterProvider) {
        // This check runs only when assertions are enabled.
        assert offerPresenterProvider != null;
        this.presenterProvider = offerPresenterProvider;
    }

    public static MembersInjector<GiftOfferView> create(Provider<GiftOfferPresenter> offerPresenterProvider) {
        return new GiftOfferViewMembersInjector(offerPresenterProvider);
    }

    public void injectMembers(GiftOfferView giftView) {
        if (giftView == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // GiftOfferView receives a GiftOfferPresenter, and the provider is queried on each injection.
        giftView.presenter = this.presenterProvider.get();
    }
}
