/*
 * Sets the presenter field of a TodayIntroLayout from a TodayIntroPresenter provider. The Object
 * overload casts and forwards to the typed method, so other types fail with ClassCastException,
 * and create only calls the constructor.
 */
package app.training;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class TodayIntroLayoutMembersInjector implements MembersInjector {
    private final Provider<TodayIntroPresenter> presenterProvider;

    @Override
    public void injectMembers(Object o) {
        injectMembers((TodayIntroLayout) o);
    }

    public TodayIntroLayoutMembersInjector(Provider<TodayIntroPresenter> todayIntroPresenterProvider) {
        // This check runs only when assertions are enabled.
        assert todayIntroPresenterProvider != null;
        this.presenterProvider = todayIntroPresenterProvider;
    }

    public static MembersInjector<TodayIntroLayout> create(Provider<TodayIntroPresenter> todayIntroPresenterProvider) {
        return new TodayIntroLayoutMembersInjector(todayIntroPresenterProvider);
    }

    public void injectMembers(TodayIntroLayout introView) {
        // Null is rejected with an explicit message before the provider is queried.
        if (introView == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        introView.presenter = this.presenterProvider.get();
    }
}
