/*
 * Makes TtsSpeaker objects for the dependency graph from a Context provider and a PreferenceStore
 * provider. get() delegates to createManager, which does the building. create hands the factory
 * back as Factory<TtsSpeaker> through an unchecked conversion from the raw type.
 */
package app.training;

import javax.inject.Provider;
import dagger.internal.Factory;

import android.content.Context;

/**
 * Builds a TtsSpeaker from a Context and Preferences. The type is raw, so get() returns Object.
 */
public final class TtsSpeakerFactory implements Factory {
    private final Provider<Context> context;
    private final Provider<PreferenceStore> preferencesProvider;

    /**
     * Each call builds a new TtsSpeaker. Nothing is cached here.
     */
    @Override
    public Object get() {
        return this.createManager();
    }

    public TtsSpeakerFactory
            (Provider<Context> context,
             Provider<PreferenceStore> preferencesProvider) {
        // Asserts only run with -ea. Without it, a null provider is stored and fails later at
        // get().
        assert context != null;
        this.context = context;
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
    }


    /**
     * Code that holds this class directly can call createManager to get a typed TtsSpeaker instead
     * of casting the Object from get().
     */
    public TtsSpeaker createManager() {
        return new TtsSpeaker(
                this.context.get(),
                this.preferencesProvider.get());
    }

    public static Factory<TtsSpeaker> create(
            Provider<Context> context,
            Provider<PreferenceStore> preferences) {
        return new TtsSpeakerFactory(
                context,
                preferences);
    }
}
