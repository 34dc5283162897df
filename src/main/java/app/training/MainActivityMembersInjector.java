package app.training;

import com.eldanix.study.vocabulary.presentation.main.MainActivity;

import app.training.bkv;
import app.training.buk;

public final class MainActivityMembersInjector implements bkv {
    private final buk<FeedPresenter> feedPresenterProvider;
    private final buk<TtsSpeaker> ttsProvider;

    /**
     * This cast is unchecked, so any object other than MainActivity throws ClassCastException.
     */
    @Override
    public void al(Object o) {
        injectMembers((MainActivity) o);
    }

    public MainActivityMembersInjector(buk<FeedPresenter> feedPresenterProvider, buk<TtsSpeaker> ttsProvider) {
        assert feedPresenterProvider != null;
        this.feedPresenterProvider = feedPresenterProvider;
        assert ttsProvider != null;
        this.ttsProvider = ttsProvider;
    }

    public static bkv<MainActivity> create(buk<FeedPresenter> feedPresenterProvider, buk<TtsSpeaker> ttsProvider) {
        return new MainActivityMembersInjector(feedPresenterProvider, ttsProvider);
    }

    public void injectMembers(MainActivity mainActivity) {
        if (mainActivity == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The feed presenter is set before the TTS speaker. The speaker goes into the field named
        // hotAudioPlayer, and each provider is queried on each injection.
        mainActivity.feedPresenter = this.feedPresenterProvider.get();
        mainActivity.hotAudioPlayer = this.ttsProvider.get();
    }
}
