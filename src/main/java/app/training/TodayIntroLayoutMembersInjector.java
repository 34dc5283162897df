package app.training;

import app.training.bkv;
import app.training.buk;

public final class TodayIntroLayoutMembersInjector implements bkv {
    private final buk<TodayIntroPresenter> presenterProvider;

    /**
     * This cast is unchecked, so anything other than a TodayIntroLayout throws ClassCastException.
     */
    @Override
    public void al(Object o) {
        injectMembers((TodayIntroLayout) o);
    }

    public TodayIntroLayoutMembersInjector(buk<TodayIntroPresenter> todayIntroPresenterProvider) {
        assert todayIntroPresenterProvider != null;
        this.presenterProvider = todayIntroPresenterProvider;
    }

    public static bkv<TodayIntroLayout> create(buk<TodayIntroPresenter> todayIntroPresenterProvider) {
        return new TodayIntroLayoutMembersInjector(todayIntroPresenterProvider);
    }

    public void injectMembers(TodayIntroLayout introView) {
        if (introView == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The provider is asked on every injection.
        introView.presenter = this.presenterProvider.get();
    }
}
