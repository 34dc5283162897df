/*
 * Injects the presenter into a ConstructWordView by setting its presenter field from a provider.
 * The view arrives either typed through inject or untyped through injectMembers, which casts it
 * and then delegates to inject.
 */
package app.training;

import javax.inject.Provider;
import dagger.MembersInjector;

public final class ConstructWordViewInjector implements MembersInjector {
    private final Provider<ConstructWordPresenter> presenterProvider;

    @Override
    public void injectMembers(Object instance) {
        // Throws ClassCastException for anything that is not a ConstructWordView.
        this.inject((ConstructWordView) instance);
    }

    public ConstructWordViewInjector(Provider<ConstructWordPresenter> presenterProvider) {
        // Assertions run only when enabled, so with them off a null provider is stored and fails
        // on the first inject.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<ConstructWordView> create(Provider<ConstructWordPresenter> presenterProvider) {
        return new ConstructWordViewInjector(presenterProvider);
    }

    /**
     * Null is rejected explicitly. Each call asks the provider again, so the presenter instance
     * depends on its binding.
     */
    public void inject(ConstructWordView instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.presenter = presenterProvider.get();
        }
    }
}
