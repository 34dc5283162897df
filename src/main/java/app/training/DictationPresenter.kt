/*
 * Runs a dictation exercise in which the learner spells the current word, either by tapping
 * shuffled hint letters or by typing the whole word. Each item in the training cache is then
 * marked correct, wrong or don't-know. Letter taps go through onCharTyped, which checks each char
 * against the next position of the word and closes the item on the last right letter;
 * onSubmitPressed compares the whole entered string instead. The shared timerRunning flag stops an
 * item from being closed twice while the advance delay runs. Audio comes from a loaded URI, with
 * the word's text spoken as a fallback.
 */
package app.training

import android.app.Activity
import android.net.Uri
import io.reactivex.functions.Consumer

class DictationPresenter(
    private val preferences: PreferenceStore,
    private val userDataSource: UserManager,
    private val validator: WordMatcher,
    private val audioPlayer: TtsSpeaker,
    private val trainingCache: TrainingCache,
    private val speechUseCase: WordAudioLoader
) : BaseTrainingPresenter<DictationPresenter.PresenterView>(trainingCache) {

    interface PresenterView : TrainingStepView {
        fun getActivityContext(): android.content.Context
        fun startTraining(words: List<Word>, readWords: List<Word>, flag: Boolean)
        fun showAnswerMode()
        fun showDontKnowMode()
        fun showLetters(letters: List<Pair<Char, Boolean>>)
        fun blankLetterAt(letter: Char, index: Int)
        fun highlightLetter(letter: Char, index: Int)
        fun confirmSkip()
        fun showLetterKeyboard()
        fun hideLetterKeyboard()
        fun scrollToNextPage(delay: Long)
        fun closeAfterDelay(delay: Long)
        fun isLetterKeyboardHidden(): Boolean
        fun resetTrainingItem()
        fun showWrongAnswer(entered: String)
        fun getEnteredString(): String
        override fun showNextItem(delayMillis: Long) = scrollToNextPage(delayMillis)
        override fun finishTraining(delayMillis: Long) = closeAfterDelay(delayMillis)
    }

    /**
     * Counts wrong letter taps for the current word and is reset only in restartAt; any nonzero
     * value makes a letter-completed item wrong.
     */
    private var mistakeCount: Int = 0

    /**
     * The preference objects are kept as fields so the delegated properties below read and write
     * through them.
     */
    private val firstLaunchPref = preferences.isFirstLaunch
    private val manualEnterModePref = preferences.manualEnterMode
    private val userModeTodayPref = preferences.isUserInputModeToday

    private val isFirstLaunch: Boolean by firstLaunchPref
    private var isManualEnterMode: Boolean by manualEnterModePref
    private var isUserModeToday: Boolean by userModeTodayPref


    /**
     * loadWord must run before updateLetterHints, because the hints are built from currentWord.
     */
    fun onStart() {

        startTimer()
        loadWord(0)

        // The `!!` throws if any of today's items has no word.
        val collection = trainingCache.todayItems.map { it.word!! }
        view.startTraining(collection, trainingCache.wordsToRepeat, trainingCache.isFirstSession)

        updateLetterHints()

        // This is cleared only after the view has received it, so later starts pass false.
        trainingCache.isFirstSession = false

    }

    /**
     * restartAt treats a hidden letter keyboard as manual mode.
     */
    fun restartAt(index: Int) {
        mistakeCount = 0
        loadWord(index)
        updateLetterHints()
        applyManualMode(view.isLetterKeyboardHidden())
    }

    fun switchToManualEntry() {
        isUserModeToday = true
        // This records today's choice and passes the negation of the keyboard-hidden state, so a
        // visible keyboard turns manual mode on.
        applyManualMode(!view.isLetterKeyboardHidden())
    }

    fun onCharTyped(char: Char, index: Int) {

        // The keyboard is shown again in both branches below; if there is no word, or the typed
        // length already reaches the word's length, it stays hidden.
        view.hideLetterKeyboard()

        val word = currentWord ?: return

        val typed = view.getEnteredString()
        val typedLength = typed.length

        // The typed length is the index of the next expected letter: for "cat" with "ca" entered,
        // the tapped char is compared to 't' at index 2.
        if (validator.isLongerThan(word, typedLength)) {

            if (validator.isCharAtIgnoreCase(word, char, typedLength)) {

                view.blankLetterAt(char, index)
                view.showLetterKeyboard()
                checkWordComplete(word, typedLength)

            } else {

                mistakeCount++
                view.highlightLetter(char, index)
                view.showLetterKeyboard()

            }

        }

    }

    fun onShowAnswer() {

        // Once an item is finishing, repeated taps are ignored.
        if (timerRunning) return
        timerRunning = true

        trainingCache.todayItems.getOrNull(currentIndex)?.markDontKnow()

        view.resetTrainingItem()
        advanceToNext(2500)

    }

    fun onSubmitPressed() {

        if (timerRunning) return
        timerRunning = true

        val typed = view.getEnteredString()
        // Blank input releases the flag through clearRunning so that a later submit is still
        // handled.
        if (typed.isBlank()) {

            clearRunning()
            return

        }

        currentWord?.let {

            val typed = view.getEnteredString()
            val result = validator.isSameWriting(it, typed)

            // A correct answer advances after 1500 ms; a wrong one is shown for 2500 ms first.
            if (result) {

                trainingCache.todayItems.getOrNull(currentIndex)?.markCorrect()
                view.resetTrainingItem()
                advanceToNext(1500)

            } else {

                trainingCache.todayItems.getOrNull(currentIndex)?.markWrong()
                view.showWrongAnswer(typed)
                advanceToNext(2500)

            }

        }

    }

    fun onBackspace() {
        view.confirmSkip()
    }

    fun onCaptureRequested() {

        currentWord?.let {

            // The cast throws ClassCastException if the view's context is not an Activity.
            speechUseCase.getWordAudioUri(view.getActivityContext() as Activity, it)
                .subscribe(UriResultConsumer(it, this), ErrorConsumer(it, this))

        }

    }

    private class UriResultConsumer(
        private val word: Word,
        private val presenter: DictationPresenter
    ) : Consumer<Uri> {

        override fun accept(uri: Uri) {

            // A null or empty path falls back to speaking the word's text.
            if (uri.path.isNullOrEmpty()) {
                presenter.audioPlayer.speak(word.writing)
            } else {
                presenter.audioPlayer.playSound(uri)
            }

        }

    }

    private class ErrorConsumer(
        private val word: Word,
        private val presenter: DictationPresenter
    ) : Consumer<Throwable> {

        /**
         * Any error also falls back to speaking the word's text.
         */
        override fun accept(error: Throwable) {
            presenter.audioPlayer.speak(word.writing)
        }

    }

    private fun updateLetterHints() {

        val allLetters = buildLetterList(5)
        view.showLetters(allLetters.map { Pair(it, false) })

    }

    private fun checkWordComplete(word: Word, lengthTyped: Int) {

        // The typed string is read before the new char is added, so +1 counts it: for "cat", the
        // right third char completes the word with lengthTyped 2. A wrong char on the way makes
        // the item wrong.
        if (lengthTyped + 1 == word.writing.length && !timerRunning) {

            // Set before marking, so a later tap or submit cannot mark the item a second time.
            timerRunning = true

            view.hideLetterKeyboard()
            trainingCache.todayItems.getOrNull(currentIndex)?.let { if (mistakeCount == 0) it.markCorrect() else it.markWrong() }
            view.resetTrainingItem()

            advanceToNext(1500)

        }

    }

    private fun applyManualMode(isManualMode: Boolean) {

        // The mode is stored in preferences as well as applied to the view.
        isManualEnterMode = isManualMode

        if (isManualMode) {
            view.showAnswerMode()
        } else {
            view.showDontKnowMode()
        }

    }

    // shuffles again while the order equals the word, at most depth more times
    private fun buildLetterList(depth: Int = 5): List<Char> {

        currentWord?.let {

            // Lowercasing means the shuffled letters are compared without case.
            val base = it.writing.map { it.lowercaseChar() }
            val final = base.shuffledCopy()

            // A word like "aa" always shuffles to itself; with depth 5 that makes six shuffles,
            // and the last order is returned unchanged.
            if (final == base && depth > 0) {
                return buildLetterList(depth - 1)
            }

            return final

        }

        return listOf()
    }

    fun initializeMode() {

        val firstLaunch = isFirstLaunch
        val manualEnter = isManualEnterMode
        val userModeToday = isUserModeToday
        val user = userDataSource.currentUser

        // Without a choice made today, manual mode is forced when this is not the first launch or
        // when the user's count check passes.
        if (!userModeToday) {

            if (!firstLaunch) {
                applyManualMode(true)
                return
            }

            if (user.count ?: 1 >= 3) {
                applyManualMode(true)
                return
            }

        }

        // Reached on first launch when the count check fails, or when the user chose today; manual
        // mode needs both a choice today and the stored manual setting.
        applyManualMode(userModeToday && manualEnter)

    }

}
