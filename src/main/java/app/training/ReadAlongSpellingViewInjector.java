/*
 * Dagger members injector that fills ReadAlongSpellingView.presenter from a provider. The untyped
 * injectMembers override casts its argument and forwards to the typed inject, so both entry points
 * end in the same null check and field write.
 */
package app.training;

import javax.inject.Provider;
import dagger.MembersInjector;

public final class ReadAlongSpellingViewInjector implements MembersInjector {
    private final Provider<ReadAlongSpellingPresenter> presenterProvider;

    @Override
    public void injectMembers(Object instance) {
        // Throws ClassCastException for anything that is not a ReadAlongSpellingView.
        this.inject((ReadAlongSpellingView) instance);
    }

    public ReadAlongSpellingViewInjector(Provider<ReadAlongSpellingPresenter> presenterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    /**
     * Returned as MembersInjector<ReadAlongSpellingView>, although the class implements the raw
     * interface type.
     */
    public static MembersInjector<ReadAlongSpellingView> create(Provider<ReadAlongSpellingPresenter> presenterProvider) {
        return new ReadAlongSpellingViewInjector(presenterProvider);
    }

    /**
     * Null is rejected explicitly. Each call asks the provider again, so the presenter instance
     * depends on its binding.
     */
    public void inject(ReadAlongSpellingView instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Overwrites any presenter already set, so injecting twice replaces it.
            instance.presenter = presenterProvider.get();
        }
    }
}
