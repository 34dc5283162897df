package app.training;

import javax.inject.Provider;
import dagger.MembersInjector;

public final class PanelInjector implements MembersInjector {
    private final Provider<SpellingPresenter> settingsProvider;

    @Override
    public void injectMembers(Object instance) {
        // Throws ClassCastException for anything that is not a TrainingView.
        this.inject((TrainingView) instance);
    }

    public PanelInjector(Provider<SpellingPresenter> settingsProvider) {
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
    }

    public static MembersInjector<TrainingView> create(Provider<SpellingPresenter> settingsProvider) {
        return new PanelInjector(settingsProvider);
    }

    /**
     * Null is rejected explicitly. The presenter comes from a fresh settingsProvider.get() call
     * each time.
     */
    public void inject(TrainingView instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.presenter = settingsProvider.get();
        }
    }
}
