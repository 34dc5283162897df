/*
 * Runs the word-construction exercise: the learner rebuilds each of today's words from shuffled
 * letter tiles or by typing, and the presenter grades the item and tells the view when to move on.
 * onStart loads the first word and fills the view, and restart reloads a given index. Letter taps,
 * submissions and "show answer" each mark the current cache item and schedule the next page. The
 * timerRunning flag keeps it to one grading per word. The input mode is saved through
 * preference-backed delegated properties.
 */
package app.training

import android.app.Activity
import android.content.Context

class ConstructWordPresenter(
    private val preferences: PreferenceStore,
    private val userDataSource: UserManager,
    private val validator: WordMatcher,
    private val audioPlayer: TtsSpeaker,
    private val trainingCache: TrainingCache,
    private val speechUseCase: WordAudioLoader
) : BaseTrainingPresenter<ConstructWordPresenter.StepView>(trainingCache) {

    /**
     * Counts wrong letter taps on the current word and is reset only in restart. Any non-zero
     * value makes an auto-completed word count as wrong.
     */
    private var mistakeCount = 0
    /**
     * Backing objects for the delegated properties below; each read or write goes through their
     * getValue/setValue.
     */
    private val firstLaunchPref = preferences.isFirstLaunch
    private val manualEnterModePref = preferences.manualEnterMode
    private val userModeTodayPref = preferences.isUserInputModeToday
    private val isFirstLaunch: Boolean by firstLaunchPref
    private var isManualEnterMode: Boolean by manualEnterModePref
    private var isUserModeToday: Boolean by userModeTodayPref

    fun onStart() {
        startTimer()
        loadWord(0)
        view.showWords(trainingCache.getTodayItems().map { it.word!! })
        refreshLetterTiles()
        updateEnterMode()
    }

    fun restart(lastWordIndex: Int) {
        mistakeCount = 0
        view.startLetterAnimation()
        loadWord(lastWordIndex)
        refreshLetterTiles()
        setEnterModeVisible(view.isLettersHidden())
    }

    fun toggleEnterMode() {
        // Recording a choice for today makes updateEnterMode follow the stored mode. Passing the
        // opposite of the view's current state flips the mode and saves it.
        isUserModeToday = true
        setEnterModeVisible(!view.isLettersHidden())
    }

    fun onCharEntered(letter: Char, tileIndex: Int) {
        view.stopLetterAnimation()
        val word = currentWord ?: return
        // The typed length is the index the tap is checked against: with "c" typed, typedLen is 1,
        // so index 1 of the word is compared.
        val typedLen = view.getEnteredString().length
        if (validator.isLongerThan(word, typedLen)) {
            if (validator.isCharAtIgnoreCase(word, letter, typedLen)) {
                view.blankLetter(letter, tileIndex)
                view.startLetterAnimation()
                checkAutoAdvance(word, typedLen)
            } else {
                // A wrong tap advances nothing; the tile is highlighted instead of blanked.
                mistakeCount++
                view.highlightLetter(letter, tileIndex)
                view.startLetterAnimation()
            }
        }
    }

    fun showAnswer() {
        // Blocks a second grading while the move to the next word is pending.
        if (timerRunning) return
        timerRunning = true
        view.stopLetterAnimation()
        trainingCache.getTodayItems().getOrNull(currentIndex)?.markDontKnow()
        view.resetTrainingItem()
        // The revealed word stays on screen for 2500 ms, against 1500 ms after a correct answer.
        advanceToNext(2500)
    }

    fun submitAnswer() {
        if (timerRunning) return
        timerRunning = true
        if (view.getEnteredString().isNotBlank()) {
            currentWord?.let { word ->
                val typed = view.getEnteredString()
                if (validator.isSameWriting(word, typed)) {
                    trainingCache.getTodayItems().getOrNull(currentIndex)?.markCorrect()
                    view.resetTrainingItem()
                    advanceToNext(1500)
                } else {
                    trainingCache.getTodayItems().getOrNull(currentIndex)?.markWrong()
                    view.showWrongAnswer(typed)
                    advanceToNext(2500)
                }
            }
        } else {
            // Blank input grades nothing and releases the flag so the learner can submit again.
            clearRunning()
        }
    }

    fun clearInput() {
        view.confirmSkip()
    }

    fun speakWord() {
        currentWord?.let { word ->
            val activity = view.getActivityContext() as Activity? ?: return
            // Playback is skipped once the activity is destroyed or finishing.
            if (activity.isDestroyed || activity.isFinishing) return
            speechUseCase.getWordAudioUri(activity, word)
                .subscribe({ speechUri ->
                    // Fall back to text-to-speech when no audio file is available
                    if (speechUri.path.isNullOrEmpty()) {
                        audioPlayer.speak(word.writing)
                    } else {
                        audioPlayer.playSound(speechUri)
                    }
                }, {
                    // Loading errors also fall back to speaking the text.
                    audioPlayer.speak(word.writing)
                })
        }
    }

    private fun refreshLetterTiles() {
        view.showLetters(buildLetters(MAX_REBUILD_ITERATIONS).map { it to false })
    }

    private fun checkAutoAdvance(word: Word, filledLength: Int) {
        // Fires when the right letter at the last index has been entered, e.g. typedLen 4 for a
        // 5-letter word. A wrong letter on the way makes the item wrong.
        if (filledLength + 1 != word.writing.length || timerRunning) return
        timerRunning = true
        view.stopLetterAnimation()
        // A single earlier wrong tap (mistakeCount 1) marks the whole item wrong even though the
        // word was finished.
        trainingCache.getTodayItems().getOrNull(currentIndex)?.let { if (mistakeCount == 0) it.markCorrect() else it.markWrong() }
        view.resetTrainingItem()
        advanceToNext(1500)
    }

    private fun setEnterModeVisible(visible: Boolean) {
        isManualEnterMode = visible
        if (visible) view.showAnswerMode() else view.showEnterMode()
    }

    /**
     * Lowercases the letters and shuffles again while the result equals the original, for at most
     * attempts+1 shuffles. A word like "aa" comes back unchanged after the last try, and no loaded
     * word gives an empty list.
     */
    private fun buildLetters(attempts: Int): List<Char> {
        val word = currentWord ?: return emptyList()
        val original = word.writing.map { it.lowercaseChar() }
        val shuffled = original.shuffledCopy()
        return if (shuffled == original && attempts > 0) buildLetters(attempts - 1) else shuffled
    }

    /**
     * Checks in priority order. A mode chosen today wins. Otherwise a non-first launch, or a user
     * count of at least 3, turns on answer mode, and a null count is treated as 1.
     */
    fun updateEnterMode() {
        val firstLaunch = isFirstLaunch
        val manualMode = isManualEnterMode
        val todayMode = isUserModeToday
        val user = userDataSource.getCurrentUser()
        when {
            todayMode -> {
                setEnterModeVisible(manualMode)
            }
            !firstLaunch -> {
                setEnterModeVisible(true)
            }
            (user.count ?: 1) >= MIN_ATTEMPTS_BEFORE_ENTER -> {
                setEnterModeVisible(true)
            }
            else -> {
                // Reached only when todayMode is false, so this always passes false.
                setEnterModeVisible(manualMode && todayMode)
            }
        }
    }

    fun finishTraining() {
        trainingCache.setTestPassed(true)
    }

    interface StepView : TrainingStepView {
        fun showWords(words: List<Word>)
        fun showLetters(letters: List<Pair<Char, Boolean>>)
        fun blankLetter(character: Char, position: Int)
        fun highlightLetter(character: Char, position: Int)
        fun startLetterAnimation()
        fun stopLetterAnimation()
        fun isLettersHidden(): Boolean
        fun getEnteredString(): String
        fun resetTrainingItem()
        fun showWrongAnswer(entered: String)
        fun showAnswerMode()
        fun showEnterMode()
        fun confirmSkip()
        fun getActivityContext(): Context
        fun showNextPageDelayed(delay: Long)
        fun finishDelayed(delay: Long)
        /**
         * These defaults route the base interface's callbacks to the page-level methods, so
         * implementations supply only the latter.
         */
        override fun showNextItem(delayMillis: Long) = showNextPageDelayed(delayMillis)
        override fun finishTraining(delayMillis: Long) = finishDelayed(delayMillis)
    }

    companion object {
        private const val MIN_ATTEMPTS_BEFORE_ENTER = 3
        private const val MAX_REBUILD_ITERATIONS = 5
    }
}
