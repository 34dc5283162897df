/*
 * Creates ConstructWordPresenter objects for dependency injection in two stages. First the
 * presenter is built from six providers, then its members are filled through the stored
 * MembersInjector. get() delegates to createInjected, and the static create forwards its arguments
 * to the constructor.
 */
package app.training;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.MembersInjector;

import dagger.internal.MembersInjectors;

/**
 * Builds a ConstructWordPresenter from six providers, then runs member injection on it. The type
 * is raw, so get() returns Object.
 */
public final class ConstructWordPresenterFactory implements Factory {
    private final MembersInjector<ConstructWordPresenter> membersInjector;
    private final Provider<PreferenceStore> preferencesProvider;
    /**
     * These six are passed to the presenter's constructor by position, in this declaration order.
     */
    private final Provider<UserManager> analytics;
    private final Provider<WordMatcher> network;
    private final Provider<TtsSpeaker> manager;
    private final Provider<TrainingCache> storage;
    private final Provider<WordAudioLoader> logger;

    /**
     * Every call makes a new presenter. This class does no caching.
     */
    @Override
    public Object get() {
        return this.createInjected();
    }

    /**
     * Stores the seven collaborators unchanged. No provider is called until createInjected runs.
     */
    public ConstructWordPresenterFactory
            (MembersInjector<ConstructWordPresenter> membersInjector,
             Provider<PreferenceStore> preferencesProvider,
             Provider<UserManager> analytics,
             Provider<WordMatcher> network,
             Provider<TtsSpeaker> manager,
             Provider<TrainingCache> storage,
             Provider<WordAudioLoader> logger) {
        // Asserts only run with -ea. Without it, a null provider is stored and fails later at
        // get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
        assert analytics != null;
        this.analytics = analytics;
        assert network != null;
        this.network = network;
        assert manager != null;
        this.manager = manager;
        assert storage != null;
        this.storage = storage;
        assert logger != null;
        this.logger = logger;
    }


    /**
     * Each provider's get() is called once per presenter, in the constructor's parameter order.
     * Member injection runs after construction, so injected fields are unset inside the
     * constructor.
     */
    public ConstructWordPresenter createInjected() {
        // MembersInjectors.injectMembers returns the same instance it injected, so the caller gets
        // the presenter with its members already filled.
        return MembersInjectors.injectMembers(
                this.membersInjector,
                new ConstructWordPresenter(
                        this.preferencesProvider.get(),
                        this.analytics.get(),
                        this.network.get(),
                        this.manager.get(),
                        this.storage.get(),
                        this.logger.get()));
    }

    /**
     * Static entry point. Argument order must match the constructor.
     */
    public static Factory<ConstructWordPresenter> create(
            MembersInjector<ConstructWordPresenter> membersInjector,
            Provider<PreferenceStore> preferences,
            Provider<UserManager> analytics,
            Provider<WordMatcher> network,
            Provider<TtsSpeaker> manager,
            Provider<TrainingCache> storage,
            Provider<WordAudioLoader> logger) {
        // The returned value is typed as Factory<ConstructWordPresenter> even though the class
        // itself is raw.
        return new ConstructWordPresenterFactory(membersInjector,
                preferences,
                analytics,
                network,
                manager,
                storage,
                logger);
    }
}
