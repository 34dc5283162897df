/*
 * Sets two fields on MainActivity: feedPresenter from the FeedPresenter provider and
 * hotAudioPlayer from the TtsSpeaker provider. Both providers are required at construction, and
 * create simply forwards to the constructor.
 */
package app.training;

import com.eldanix.study.vocabulary.presentation.main.MainActivity;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class MainActivityMembersInjector implements MembersInjector {
    private final Provider<FeedPresenter> feedPresenterProvider;
    private final Provider<TtsSpeaker> ttsProvider;

    @Override
    public void injectMembers(Object o) {
        injectMembers((MainActivity) o);
    }

    public MainActivityMembersInjector(Provider<FeedPresenter> feedPresenterProvider, Provider<TtsSpeaker> ttsProvider) {
        // These asserts check for null only when assertions are enabled.
        assert feedPresenterProvider != null;
        this.feedPresenterProvider = feedPresenterProvider;
        assert ttsProvider != null;
        this.ttsProvider = ttsProvider;
    }

    public static MembersInjector<MainActivity> create(Provider<FeedPresenter> feedPresenterProvider, Provider<TtsSpeaker> ttsProvider) {
        return new MainActivityMembersInjector(feedPresenterProvider, ttsProvider);
    }

    public void injectMembers(MainActivity mainActivity) {
        // Null is rejected before either provider is queried.
        if (mainActivity == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The fields are assigned in this order, so if the first get() throws, hotAudioPlayer
        // stays unset.
        mainActivity.feedPresenter = this.feedPresenterProvider.get();
        mainActivity.hotAudioPlayer = this.ttsProvider.get();
    }
}
