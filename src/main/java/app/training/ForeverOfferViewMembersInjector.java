package app.training;

import app.training.bkv;
import app.training.buk;

public final class ForeverOfferViewMembersInjector implements bkv {
    private final buk<ForeverOfferPresenter> presenterProvider;

    /**
     * This cast is unchecked, so any object other than a ForeverOfferView throws
     * ClassCastException.
     */
    @Override
    public void al(Object o) {
        injectMembers((ForeverOfferView) o);
    }

    public ForeverOfferViewMembersInjector(buk<ForeverOfferPresenter> foreverOfferPresenterProvider) {
        assert foreverOfferPresenterProvider != null;
        this.presenterProvider = foreverOfferPresenterProvider;
    }

    public static bkv<ForeverOfferView> create(buk<ForeverOfferPresenter> foreverOfferPresenterProvider) {
        return new ForeverOfferViewMembersInjector(foreverOfferPresenterProvider);
    }

    public void injectMembers(ForeverOfferView v) {
        if (v == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The presenter goes into the field named presenterForever, and the provider is queried on
        // each injection.
        v.presenterForever = this.presenterProvider.get();
    }
}
