package app.training;

import javax.inject.Provider;
import dagger.MembersInjector;

public final class ConfigInjector implements MembersInjector {
    private final Provider<ReadAlongSpellingPresenter> configProvider;

    @Override
    public void injectMembers(Object instance) {
        // Throws ClassCastException for anything that is not a TrainingView2.
        this.inject((TrainingView2) instance);
    }

    public ConfigInjector(Provider<ReadAlongSpellingPresenter> configProvider) {
        assert configProvider != null;
        this.configProvider = configProvider;
    }

    public static MembersInjector<TrainingView2> create(Provider<ReadAlongSpellingPresenter> configProvider) {
        return new ConfigInjector(configProvider);
    }

    /**
     * Null is rejected explicitly. Each call asks the provider again, so the presenter instance
     * depends on its binding.
     */
    public void inject(TrainingView2 instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.presenter = configProvider.get();
        }
    }
}
