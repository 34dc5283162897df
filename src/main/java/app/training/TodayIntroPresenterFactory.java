package app.training;

import app.training.bkx;
import app.training.buk;

/**
 * Builds a new TodayIntroPresenter on every get(). Whether its three dependencies are shared
 * depends on what each provider returns.
 */
public final class TodayIntroPresenterFactory implements bkx {
    private final buk<AnalyticsHub> analyticsHubProvider;
    private final buk<VisitDateRepository> visitDateRepositoryProvider;
    private final buk<PreferenceStore> preferenceStoreProvider;

    @Override
    public Object get() {
        return createTodayIntroPresenter();
    }

    public TodayIntroPresenterFactory(buk<AnalyticsHub> analyticsHubProvider, buk<VisitDateRepository> visitDateRepositoryProvider, buk<PreferenceStore> preferenceStoreProvider) {
        // These checks run only when assertions are enabled. Otherwise a null provider fails
        // later, on the first get().
        assert analyticsHubProvider != null;
        this.analyticsHubProvider = analyticsHubProvider;
        assert visitDateRepositoryProvider != null;
        this.visitDateRepositoryProvider = visitDateRepositoryProvider;
        assert preferenceStoreProvider != null;
        this.preferenceStoreProvider = preferenceStoreProvider;
    }

    public TodayIntroPresenter createTodayIntroPresenter() {
        return new TodayIntroPresenter(this.analyticsHubProvider.get(), this.visitDateRepositoryProvider.get(), this.preferenceStoreProvider.get());
    }

    public static bkx<TodayIntroPresenter> create(buk<AnalyticsHub> analyticsHubProvider, buk<VisitDateRepository> visitDateRepositoryProvider, buk<PreferenceStore> preferenceStoreProvider) {
        return new TodayIntroPresenterFactory(analyticsHubProvider, visitDateRepositoryProvider, preferenceStoreProvider);
    }
}
