package app.training;

import app.training.bkv;
import app.training.buk;

public final class OnboardingPanelMembersInjector implements bkv {
    private final buk<OnboardingPresenter> presenterProvider;

    /**
     * This cast is unchecked, so passing anything but an OnboardingPanel throws
     * ClassCastException.
     */
    @Override
    public void al(Object o) {
        injectMembers((OnboardingPanel) o);
    }

    public OnboardingPanelMembersInjector(buk<OnboardingPresenter> onboardingPresenterProvider) {
        assert onboardingPresenterProvider != null;
        this.presenterProvider = onboardingPresenterProvider;
    }

    public static bkv<OnboardingPanel> create(buk<OnboardingPresenter> onboardingPresenterProvider) {
        return new OnboardingPanelMembersInjector(onboardingPresenterProvider);
    }

    public void injectMembers(OnboardingPanel onboardingPanel) {
        if (onboardingPanel == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Replaces any presenter already set with whatever the provider returns on this call.
        onboardingPanel.presenter = this.presenterProvider.get();
    }
}
