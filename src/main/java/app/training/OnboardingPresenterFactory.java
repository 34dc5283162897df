package app.training;

import app.training.bkx;
import app.training.buk;

/**
 * Builds a new OnboardingPresenter per get(). It takes DashboardPresenter, another presenter, plus
 * five services, so every call reads six providers.
 */
public final class OnboardingPresenterFactory implements bkx {
    private final buk<DashboardPresenter> dashboardPresenterProvider;
    private final buk<TestSession> testSessionProvider;
    private final buk<StepNavigator> stepNavigatorProvider;
    private final buk<BillingManager> billingProvider;
    private final buk<Navigator> navigatorProvider;
    private final buk<AnalyticsHub> analyticsProvider;

    @Override
    public Object get() {
        return createOnboardingPresenter();
    }

    public OnboardingPresenterFactory(buk<DashboardPresenter> dashboardPresenterProvider, buk<TestSession> testSessionProvider, buk<StepNavigator> stepNavigatorProvider, buk<BillingManager> billingManagerProvider, buk<Navigator> navigatorProvider, buk<AnalyticsHub> analyticsHubProvider) {
        // These asserts run only with assertions enabled. Without them, a null provider goes
        // unnoticed until createOnboardingPresenter().
        assert dashboardPresenterProvider != null;
        this.dashboardPresenterProvider = dashboardPresenterProvider;
        assert testSessionProvider != null;
        this.testSessionProvider = testSessionProvider;
        assert stepNavigatorProvider != null;
        this.stepNavigatorProvider = stepNavigatorProvider;
        assert billingManagerProvider != null;
        this.billingProvider = billingManagerProvider;
        assert navigatorProvider != null;
        this.navigatorProvider = navigatorProvider;
        assert analyticsHubProvider != null;
        this.analyticsProvider = analyticsHubProvider;
    }

    public OnboardingPresenter createOnboardingPresenter() {
        // The argument order must match the OnboardingPresenter constructor. The providers are
        // read left to right.
        return new OnboardingPresenter(this.dashboardPresenterProvider.get(), this.testSessionProvider.get(), this.stepNavigatorProvider.get(), this.billingProvider.get(), this.navigatorProvider.get(), this.analyticsProvider.get());
    }

    public static bkx<OnboardingPresenter> create(buk<DashboardPresenter> dashboardPresenterProvider, buk<TestSession> testSessionProvider, buk<StepNavigator> stepNavigatorProvider, buk<BillingManager> billingManagerProvider, buk<Navigator> navigatorProvider, buk<AnalyticsHub> analyticsHubProvider) {
        return new OnboardingPresenterFactory(dashboardPresenterProvider, testSessionProvider, stepNavigatorProvider, billingManagerProvider, navigatorProvider, analyticsHubProvider);
    }
}
