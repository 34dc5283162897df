/*
 * Fills the presenter field of a TrainingView with a SpellingPresenter from a provider. The class
 * implements the raw MembersInjector, so injectMembers takes Object and casts it before calling
 * inject, which does the null check and the assignment. create returns the injector typed as
 * MembersInjector<TrainingView> through an unchecked conversion.
 */
package app.training;

import javax.inject.Provider;
import dagger.MembersInjector;

public final class TrainingViewInjector implements MembersInjector {
    private final Provider<SpellingPresenter> presenterProvider;

    @Override
    public void injectMembers(Object instance) {
        // Throws ClassCastException for anything that is not a TrainingView.
        this.inject((TrainingView) instance);
    }

    public TrainingViewInjector(Provider<SpellingPresenter> presenterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<TrainingView> create(Provider<SpellingPresenter> presenterProvider) {
        return new TrainingViewInjector(presenterProvider);
    }

    /**
     * Null is rejected explicitly. The presenter comes from a fresh presenterProvider.get() call
     * each time.
     */
    public void inject(TrainingView instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.presenter = presenterProvider.get();
        }
    }
}
