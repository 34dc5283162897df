/*
 * Injects an OnboardingPresenter into the presenter field of an OnboardingPanel. The Object
 * overload casts to OnboardingPanel and delegates, so any other type fails with
 * ClassCastException, and create just wraps the constructor.
 */
package app.training;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class OnboardingPanelMembersInjector implements MembersInjector {
    private final Provider<OnboardingPresenter> presenterProvider;

    @Override
    public void injectMembers(Object o) {
        injectMembers((OnboardingPanel) o);
    }

    public OnboardingPanelMembersInjector(Provider<OnboardingPresenter> onboardingPresenterProvider) {
        // This runs only when assertions are enabled; a null provider would otherwise surface at
        // injection time.
        assert onboardingPresenterProvider != null;
        this.presenterProvider = onboardingPresenterProvider;
    }

    public static MembersInjector<OnboardingPanel> create(Provider<OnboardingPresenter> onboardingPresenterProvider) {
        return new OnboardingPanelMembersInjector(onboardingPresenterProvider);
    }

    public void injectMembers(OnboardingPanel onboardingPanel) {
        // A null panel is refused before the provider is asked for anything.
        if (onboardingPanel == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        onboardingPanel.presenter = this.presenterProvider.get();
    }
}
