/*
 * Runs a timed two-choice translation test over words from TestSession: it builds one question per
 * word, then scores each answer or timeout and moves the view to the next word. onStart has to run
 * first, because it fills words and the per-index option lists that onAnswer and handleTimeout
 * read through currentIndex. Each outcome plays the word's pronunciation, records the word as
 * right or as needing study, highlights options and calls advanceToNext with a delay chosen by the
 * outcome.
 */
package app.training

import android.app.Activity
import android.content.Context
import android.util.SparseArray
import io.reactivex.functions.Consumer

class TestPresenter(
    private val trainingCache: TrainingCache,
    private val topicsDataSource: TopicRepository,
    private val audioPlayer: TtsSpeaker,
    private val validator: WordMatcher,
    private val speechUseCase: WordAudioLoader,
    private val testKnowledgeUseCase: TestSession,
    private val navigator: Navigator
) : BaseTrainingPresenter<TestPresenter.TestView>(trainingCache) {

    /**
     * Test words in question order; currentIndex points into this list and into variants alike.
     */
    private val words: ArrayList<Word> by lazy { ArrayList<Word>() }
    /**
     * Option lists keyed by word index; createItem fills them, and onAnswer and handleTimeout use
     * them to turn an option index back into text.
     */
    private val variants: SparseArray<List<String>> by lazy(LazyThreadSafetyMode.NONE) {
        SparseArray<List<String>>()
    }

    fun onStart() {
        startTimer()

        // If getTestWords fails, IgnoreErrorConsumer swallows the error and neither showItems nor
        // finishTraining is called, so the view keeps its current state.
        testKnowledgeUseCase.getTestWords().subscribe(Consumer { words ->
            this.words.clear()
            this.words.addAll(words)
            // An empty result ends the training at once, with no delay.
            if (this.words.size > 0) {
                loadWord(0)
                currentWord = this.words[currentIndex]

                // createItem runs for every word here, so variants is complete before any answer
                // can arrive.
                view.showItems(this.words.mapIndexed { i, x ->
                    createItem(x, i)
                })
            } else {
                view.finishTraining(0)
            }
        }, IgnoreErrorConsumer)
    }

    fun onDestroy() {}

    override fun loadWord(index: Int) {
        currentIndex = index
        currentWord = words[index]
    }

    override fun advanceToNext(delay: Long) {
        // With 4 words, leaving index 2 moves to index 3 and sets progress 3*100/4 = 75; leaving
        // index 3 finishes the training and sets 100.
        if (words.size == currentIndex + 1) {
            view.finishTraining(delay)
            view.setProgress(100)
        } else {
            currentIndex++
            loadWord(currentIndex)
            view.showNextItem(delay)
            view.setProgress(currentIndex * 100 / words.size)
        }
    }

    fun handleTimeout() {
        // Whichever comes first, an answer or the timeout, sets timerRunning. The other is then
        // ignored until something clears the flag.
        if (!timerRunning) {
            timerRunning = true
            view.stopTimer()
            currentWord?.let { word ->
                loadPronunciation()
                // getOrNull copes with a cache that has fewer items than there are words; in that
                // case only the session is updated.
                val question = trainingCache.todayItems.getOrNull(currentIndex)
                question?.markDontKnow()

                testKnowledgeUseCase.addNeedLearnWord(word)
                // Finds the right option by exact equality with word.translation, whereas onAnswer
                // judges the pick through the validator.
                val correctIndex = variants[currentIndex].indexOf(word.translation)
                view.markCorrect(correctIndex)

                advanceToNext(200)
            }
        }
    }

    fun onTimeout() {
        handleTimeout()
    }

    /**
     * Plays the stored audio when its URI has a path; an empty path or a failed lookup falls back
     * to speaking the written word.
     */
    private fun loadPronunciation() {
        currentWord?.let { word ->
            speechUseCase.getWordAudioUri(view.getHostContext() as Activity, word).subscribe(Consumer { uri ->
                if (uri.path.isNullOrEmpty()) {
                    audioPlayer.speak(word.writing)
                } else {
                    audioPlayer.playSound(uri)
                }
            }, Consumer { _ -> audioPlayer.speak(word.writing) })
        }
    }

    /**
     * Each question has two options, the result of findTranslation and the right translation, in
     * random order; the same list goes to the view and into variants, so view indexes and stored
     * options line up.
     */
    private fun createItem(word: Word, i: Int): TranslationTrainingPresenter.Question {
        val translation = word.translation
        val options = listOf(topicsDataSource.findTranslation(word), translation).toShuffledList()
        variants.put(i, options)

        return TranslationTrainingPresenter.Question(word.writing, options)
    }

    fun onAnswer(index: Int) {
        if (!timerRunning) {
            timerRunning = true
            view.stopTimer()

            currentWord?.let { word ->
                loadPronunciation()

                // index is a position in this word's shuffled options, as reported by the card.
                val selectedAnswer = variants[currentIndex][index]
                if (validator.isSameTranslation(word, selectedAnswer)) {
                    testKnowledgeUseCase.addRightWord(word)
                    view.markCorrect(index)
                    // Delays differ by outcome: 500 ms here, 700 ms after a wrong pick and 200 ms
                    // after a timeout.
                    advanceToNext(500)
                } else {
                    testKnowledgeUseCase.addNeedLearnWord(word)

                    val correctIndex = variants[currentIndex].indexOf(word.translation)
                    view.markCorrect(correctIndex)
                    view.markWrong(index)

                    advanceToNext(700)
                }
            }
        }
    }

    /**
     * The total counts every test word, timed-out ones included; the correct count is the
     * session's list of right words.
     */
    fun showResult() {
        val answers = words.size
        val correct = testKnowledgeUseCase.getRightWords().size
        navigator.showTestResult(view.getHostContext(), answers, correct)
    }

    private object IgnoreErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable?) {
        }
    }

    fun onCloseClicked() {
        // Does nothing when the view has no host context.
        view.getHostContext()?.let { Navigator.navigateBack(it) }
    }

    companion object

    interface TestView : TrainingStepView {
        fun showItems(items: List<TranslationTrainingPresenter.Question>)
        fun markCorrect(index: Int)
        fun markWrong(index: Int)
        fun setProgress(it: Int)
        fun getHostContext(): Context?
        fun stopTimer()
    }

}

/**
 * Returns a new list in random order through Kotlin's shuffled, leaving the input list as it is.
 */
private fun <T> List<T>.toShuffledList(): List<T> = shuffled()
