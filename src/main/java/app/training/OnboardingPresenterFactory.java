/*
 * Creates OnboardingPresenter instances for the dependency graph. get() delegates to
 * createOnboardingPresenter, which pulls one value from each stored provider. It passes them to
 * the constructor in this order: interactor, test session, step navigator, billing, navigator,
 * analytics.
 */
package app.training;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new OnboardingPresenter per get(). It takes OnboardingInteractor, another presenter, plus
 * five services, so every call reads six providers.
 */
public final class OnboardingPresenterFactory implements Factory {
    private final Provider<OnboardingInteractor> onboardingInteractorProvider;
    private final Provider<TestSession> testSessionProvider;
    private final Provider<StepNavigator> stepNavigatorProvider;
    private final Provider<BillingManager> billingProvider;
    private final Provider<Navigator> navigatorProvider;
    private final Provider<AnalyticsHub> analyticsProvider;

    @Override
    public Object get() {
        return createOnboardingPresenter();
    }

    public OnboardingPresenterFactory(Provider<OnboardingInteractor> onboardingInteractorProvider, Provider<TestSession> testSessionProvider, Provider<StepNavigator> stepNavigatorProvider, Provider<BillingManager> billingManagerProvider, Provider<Navigator> navigatorProvider, Provider<AnalyticsHub> analyticsHubProvider) {
        // Each provider is checked by an assert, which runs only when assertions are enabled. A
        // null stored here surfaces as a NullPointerException on the first
        // createOnboardingPresenter call.
        assert onboardingInteractorProvider != null;
        this.onboardingInteractorProvider = onboardingInteractorProvider;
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
        // Arguments are evaluated left to right, so the providers are queried in field order. If
        // one get() throws, later providers are not called and no presenter is built.
        return new OnboardingPresenter(this.onboardingInteractorProvider.get(), this.testSessionProvider.get(), this.stepNavigatorProvider.get(), this.billingProvider.get(), this.navigatorProvider.get(), this.analyticsProvider.get());
    }

    /**
     * Static entry point that returns the factory under the generic Factory type; it does nothing
     * beyond calling the constructor.
     */
    public static Factory<OnboardingPresenter> create(Provider<OnboardingInteractor> onboardingInteractorProvider, Provider<TestSession> testSessionProvider, Provider<StepNavigator> stepNavigatorProvider, Provider<BillingManager> billingManagerProvider, Provider<Navigator> navigatorProvider, Provider<AnalyticsHub> analyticsHubProvider) {
        return new OnboardingPresenterFactory(onboardingInteractorProvider, testSessionProvider, stepNavigatorProvider, billingManagerProvider, navigatorProvider, analyticsHubProvider);
    }
}
