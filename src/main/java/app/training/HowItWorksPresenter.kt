/*
 * Shows the words whose learning progress records a training error and plays a word's audio on
 * request. onStart reads those entries once and gives the view both their count and their words,
 * so the two agree. shareWordAudio asks the audio loader for a Uri and chooses between playing the
 * sound and speaking the text. showProblemWordsStatistic closes the host screen and hands control
 * to the step navigator.
 */
package app.training

import android.app.Activity
import android.content.Context
import com.daldano.domain.model.FeedSteps
import io.reactivex.functions.Consumer

/**
 * Presenter for the problem words screen: shows the words with training errors and plays their audio
 */
class HowItWorksPresenter(
    private val progressDataSource: LearningProgressRepository,
    private val audioPlayer: TtsSpeaker,
    private val stepper: StepNavigator,
    private val speechUseCase: WordAudioLoader
) {
    /**
     * setView must run before onStart or shareWordAudio. Otherwise reading view throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var view: HowItWorksView

    fun setView(view: HowItWorksView) {
        this.view = view
    }

    fun onStart() {
        val wordsWithError = progressDataSource.findWithTrainingError()
        view.showWordCount(wordsWithError.size)
        // Every progress entry must hold a word, because a null word throws.
        view.showWords(wordsWithError.map { it.word!! })
    }

    fun shareWordAudio(word: Word) {
        // getHostContext must return an Activity, or the cast throws.
        val activity = view.getHostContext() as Activity
        speechUseCase.getWordAudioUri(activity, word)
            .subscribe(Consumer { uri ->
                // Fall back to text-to-speech when there is no audio file
                if (uri.path.isNullOrEmpty()) {
                    // Reached for both a null and an empty path.
                    audioPlayer.speak(word.writing)
                } else {
                    audioPlayer.playSound(uri)
                }
            }, Consumer {
                // A failed lookup also falls back to speaking the written word.
                audioPlayer.speak(word.writing)
            })
    }

    fun showProblemWordsStatistic() {
        // The activity is finished before the statistic step starts.
        Navigator.finishActivity(view.getHostContext())
        stepper.startStep(FeedSteps.PROBLEM_WORDS_STATISTIC_INITIALIZE)
    }

    interface HowItWorksView {
        fun showWords(words: List<Word>)
        fun showWordCount(count: Int)
        /**
         * Nullable, but a null return makes the cast to Activity in shareWordAudio throw, since
         * null cannot be cast to a non-null type.
         */
        fun getHostContext(): Context?
    }
}
