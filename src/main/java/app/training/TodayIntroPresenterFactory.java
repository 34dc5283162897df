/*
 * Builds TodayIntroPresenter instances. get() delegates to createTodayIntroPresenter, which reads
 * the analytics hub, the visit date repository and the preference store from their providers in
 * that order. It passes all three to the constructor, yielding a new presenter per call.
 */
package app.training;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class TodayIntroPresenterFactory implements Factory {
    private final Provider<AnalyticsHub> analyticsHubProvider;
    private final Provider<VisitDateRepository> visitDateRepositoryProvider;
    private final Provider<PreferenceStore> preferenceStoreProvider;

    @Override
    public Object get() {
        return createTodayIntroPresenter();
    }

    public TodayIntroPresenterFactory(Provider<AnalyticsHub> analyticsHubProvider, Provider<VisitDateRepository> visitDateRepositoryProvider, Provider<PreferenceStore> preferenceStoreProvider) {
        // These asserts run only when assertions are enabled. A null provider stored here would
        // first fail inside createTodayIntroPresenter.
        assert analyticsHubProvider != null;
        this.analyticsHubProvider = analyticsHubProvider;
        assert visitDateRepositoryProvider != null;
        this.visitDateRepositoryProvider = visitDateRepositoryProvider;
        assert preferenceStoreProvider != null;
        this.preferenceStoreProvider = preferenceStoreProvider;
    }

    public TodayIntroPresenter createTodayIntroPresenter() {
        // If any provider's get() throws, the providers after it are not queried and no presenter
        // is returned.
        return new TodayIntroPresenter(this.analyticsHubProvider.get(), this.visitDateRepositoryProvider.get(), this.preferenceStoreProvider.get());
    }

    public static Factory<TodayIntroPresenter> create(Provider<AnalyticsHub> analyticsHubProvider, Provider<VisitDateRepository> visitDateRepositoryProvider, Provider<PreferenceStore> preferenceStoreProvider) {
        return new TodayIntroPresenterFactory(analyticsHubProvider, visitDateRepositoryProvider, preferenceStoreProvider);
    }
}
