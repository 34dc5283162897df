/*
 * Runs a two-option translation quiz over today's training words. onStart builds one question per
 * word, pairing the correct translation with one distractor in shuffled order, and remembers that
 * order under the question's index. The view then reports a tap, a timeout or a finished
 * countdown. Each outcome is recorded against today's item at currentIndex, the word is voiced,
 * the right option and any wrong pick are marked, and advanceToNext gets a delay chosen by the
 * outcome. The inherited timerRunning flag guards each question against a second event.
 */
package app.training

import android.app.Activity
import android.content.Context
import android.util.SparseArray
import kotlin.LazyThreadSafetyMode.NONE

/**
 * The same TrainingCache goes to the base presenter and is kept here, so both read the same
 * todayItems.
 */
class ChoiceOfTwoPresenter(
        private val trainingCache: TrainingCache,
        private val topicsDataSource: TopicRepository,
        private val audioPlayer: TtsSpeaker,
        private val validator: WordMatcher,
        private val speechUseCase: WordAudioLoader
) : BaseTrainingPresenter<ChoiceOfTwoPresenter.PresenterView>(trainingCache) {
    /**
     * Options keyed by question index, in the shuffled order shown on screen. A tapped index can
     * then be mapped back to its text.
     */
    private val variants: SparseArray<List<String>> by lazy(NONE) {
        SparseArray<List<String>>()
    }

    fun onStart() {
        this.startTimer()

        loadWord(0)
        val list = ArrayList<Word>()
        for (progress in this.trainingCache.todayItems) {
            val it = progress.word
            if (it != null) {
                list.add(it)
            }
        }

        // With no words there is nothing to ask, so the step ends at once.
        if (list.size > 0) {
            this.currentWord = list[this.currentIndex]
            // Each question is built with its position in this list. buildQuestion uses that
            // position as the key for variants, and the answer handlers look it up with
            // currentIndex.
            view.showQuestions(list.mapIndexed { index, item ->
                buildQuestion(item, index)
            })
        } else {
            view.goToNextStep(0L)
        }
    }

    fun onTimeout() {
        // Only the first event for a question gets through, whether it is a timeout or a tap.
        // Running is set before the timer stops, so a timeout that fires at the same moment as a
        // tap is ignored.
        if (!timerRunning) {
            timerRunning = true
            view.stopTimer()
            // If currentWord is null, nothing is recorded or marked, but timerRunning stays set,
            // so later taps on this question are ignored.
            currentWord?.let { currentWord ->
                requestPronunciation()

                // Record the word as not known
                trainingCache.todayItems.getOrNull(currentIndex)?.markDontKnow()

                // buildQuestion put this translation into the options, so indexOf finds its slot.
                // For example, options [distractor, translation] give 1.
                val rightVariantPosition = variants.get(currentIndex).indexOf(currentWord.translation)

                // display correct translation
                view.markCorrect(rightVariantPosition)

                // A timeout shows only the right answer, so it moves on sooner than an answered
                // question.
                advanceToNext(200)
            }
        }
    }

    /**
     * Uses the same one-shot guard as onTimeout. The pick is judged by validator.isSameTranslation
     * against the option's text, not by its position.
     */
    fun onVariantSelected(selectedIndex: Int) {
        if (!timerRunning) {
            timerRunning = true
            view.stopTimer()

            currentWord?.let { currentWord ->
                requestPronunciation()
                // selectedIndex is a position in the shuffled list stored for this question, so it
                // must come from that question's view.
                val selectedVariant = variants.get(currentIndex)[selectedIndex]

                if (validator.isSameTranslation(currentWord, selectedVariant)) {
                    // Record the correct answer
                    trainingCache.todayItems.getOrNull(currentIndex)?.markCorrect()

                    // Selected answer is correct
                    view.markCorrect(selectedIndex)

                    // A correct answer waits 500, between the timeout's 200 and a wrong answer's
                    // 700.
                    advanceToNext(500)
                } else {
                    // Record the wrong answer
                    trainingCache.todayItems.getOrNull(currentIndex)?.markWrong()

                    val rightVariantIndex = variants.get(currentIndex).indexOf(currentWord.translation)
                    // display correct translation
                    view.markCorrect(rightVariantIndex)

                    // display wrong answer
                    view.markWrong(selectedIndex)
                    // The longest delay, so both the red and the green mark stay visible before
                    // moving on.
                    advanceToNext(700)
                }
            }
        }
    }

    /**
     * The countdown ending is handled exactly like a timeout and shares its guard.
     */
    fun onCountdownFinished() {
        onTimeout()
    }

    /**
     * Pronunciation starts as soon as the answer is handled, but playback happens later, in the
     * subscribe callbacks, once the audio lookup completes or fails.
     */
    private fun requestPronunciation() {
        // hostContext is cast to Activity, so the view must be hosted in an Activity here; a null
        // or non-Activity context throws at this cast.
        currentWord?.let { currentWord ->
            speechUseCase.getWordAudioUri(view.hostContext as Activity, currentWord)
                    .subscribe({
                        // An empty or missing audio path, or a failed load, falls back to
                        // text-to-speech of the written word.
                        if (it.path.isNullOrEmpty()) {
                            audioPlayer.speak(currentWord.writing)
                        } else {
                            audioPlayer.playSound(it)
                        }
                    }, {
                        audioPlayer.speak(currentWord.writing)
                    })
        }
    }

    private fun buildQuestion(it: Word, index: Int): TranslationTrainingPresenter.Question {
        val translation = it.translation
        // Two options, one distractor and the correct translation, shuffled so the correct one is
        // not always in the same place.
        val options = listOf(topicsDataSource.findTranslation(it), translation)
                .toShuffledArrayList()
        // Stored before returning, so later answer checks see exactly the order that was
        // displayed.
        variants.put(index, options)
        // The view receives the same list object that was stored, so displayed positions and
        // stored positions agree.
        return TranslationTrainingPresenter.Question(it.writing, options)
    }

    private fun <T> List<T>.toShuffledArrayList() = ArrayList(shuffledCopy())

    companion object

    /**
     * The default bodies route the base class's showNextItem and finishTraining to this view's
     * delayed methods. goToNextStep therefore ends in notifyCallbackDelayed with the same delay.
     */
    interface PresenterView : TrainingStepView {
        val hostContext: Context?

        fun stopTimer()
        fun showQuestions(questions: List<TranslationTrainingPresenter.Question>)

        fun markCorrect(index: Int)
        fun markWrong(index: Int)
        fun goToNextStep(delay: Long) = finishTraining(delay)
        fun notifyCallbackDelayed(delay: Long)
        fun showNextQuestionDelayed(delay: Long)
        override fun showNextItem(delayMillis: Long) = showNextQuestionDelayed(delayMillis)
        override fun finishTraining(delayMillis: Long) = notifyCallbackDelayed(delayMillis)
    }
}
