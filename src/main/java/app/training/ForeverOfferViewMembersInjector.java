/*
 * Fills the presenterForever field of a ForeverOfferView from the supplied provider. The Object
 * overload casts and delegates to the typed overload, so a wrong type throws ClassCastException. A
 * null passes the cast and reaches the explicit NullPointerException.
 */
package app.training;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ForeverOfferViewMembersInjector implements MembersInjector {
    private final Provider<ForeverOfferPresenter> presenterProvider;

    @Override
    public void injectMembers(Object o) {
        injectMembers((ForeverOfferView) o);
    }

    public ForeverOfferViewMembersInjector(Provider<ForeverOfferPresenter> foreverOfferPresenterProvider) {
        // The assert runs only with assertions enabled. Otherwise a null provider is stored and
        // fails later at get().
        assert foreverOfferPresenterProvider != null;
        this.presenterProvider = foreverOfferPresenterProvider;
    }

    public static MembersInjector<ForeverOfferView> create(Provider<ForeverOfferPresenter> foreverOfferPresenterProvider) {
        return new ForeverOfferViewMembersInjector(foreverOfferPresenterProvider);
    }

    public void injectMembers(ForeverOfferView v) {
        if (v == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        v.presenterForever = this.presenterProvider.get();
    }
}
