/*
 * Assigns GiftView.presenter from a GiftPresenter provider. create only forwards to the
 * constructor. The Object overload casts before delegating, so a non-GiftView argument fails with
 * ClassCastException.
 */
package app.training;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class GiftViewMembersInjector implements MembersInjector {
    private final Provider<GiftPresenter> presenterProvider;

    @Override
    public void injectMembers(Object o) {
        injectMembers((GiftView) o);
    }

    public GiftViewMembersInjector(Provider<GiftPresenter> subscriptionPresenterProvider) {
        assert subscriptionPresenterProvider != null;
        this.presenterProvider = subscriptionPresenterProvider;
    }

    public static MembersInjector<GiftView> create(Provider<GiftPresenter> subscriptionPresenterProvider) {
        return new GiftViewMembersInjector(subscriptionPresenterProvider);
    }

    public void injectMembers(GiftView giftView) {
        // A null view passes the cast in the Object overload and is rejected here, before the
        // provider is called.
        if (giftView == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // GiftView is wired to GiftPresenter, and the provider is queried on each
        // injection.
        giftView.presenter = this.presenterProvider.get();
    }
}
