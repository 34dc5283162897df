/*
 * Drives a read-along spelling exercise. It loads words from the training cache and shows each
 * word's shuffled letters. It checks typed letters or a whole typed answer, records each item as
 * correct, wrong or not known, speaks the word and schedules the next page. The timerRunning flag
 * from the base presenter blocks a second answer, reveal or dismiss while one is pending. Keyboard
 * mode is stored in preferences.
 */
package app.training

import android.app.Activity

class ReadAlongSpellingPresenter(
    preferences: PreferenceStore,
    private val userData: UserManager,
    private val validator: WordMatcher,
    private val audioPlayer: TtsSpeaker,
    private val trainingCache: TrainingCache,
    private val speechUseCase: WordAudioLoader
) : BaseTrainingPresenter<ReadAlongView>(trainingCache) {

    /**
     * Counts wrong letters for the current word. restartAt resets it, and any nonzero value turns
     * a completed word into a wrong answer.
     */
    private var wrongAttempts = 0

    private val firstLaunchProp: PreferenceDelegate<Boolean> = preferences.isFirstLaunch
    private val manualEnterModeProp: PreferenceDelegate<Boolean> = preferences.manualEnterMode
    private val userModeTodayProp: PreferenceDelegate<Boolean> = preferences.isUserInputModeToday

    private val isFirstLaunch: Boolean by firstLaunchProp
    private var isManualEnterMode: Boolean by manualEnterModeProp
    private var isUserModeToday: Boolean by userModeTodayProp

    fun onStart() {
        startTimer()
        loadWord(0)
        // The view receives the first-session flag before it is cleared below. Every today item
        // must carry a word, or the !! throws.
        view.setWordLists(trainingCache.todayItems.map { it.word!! }, trainingCache.wordsToRepeat, trainingCache.isFirstSession)
        refreshLetters()
        trainingCache.isFirstSession = false
    }

    fun restartAt(index: Int) {
        wrongAttempts = 0
        loadWord(index)
        refreshLetters()
        updateEnterMode(view.isLetterPanelShown())
    }

    fun enterUserMode() {
        isUserModeToday = true
        updateEnterMode(!view.isLetterPanelShown())
    }

    /**
     * The typed char is compared, ignoring case, with the letter at the entered length: with "ab"
     * entered, the third letter is checked.
     */
    fun onCharTyped(char: Char, index: Int) {
        view.hideStatus()
        currentWord?.let { word ->
            val currentLen = view.getEnteredString().length
            if (validator.isLongerThan(word, currentLen)) {
                val isCorrect = validator.isCharAtIgnoreCase(word, char, currentLen)
                if (isCorrect) {
                    view.markCorrect(char, index); view.clearInput(); checkAutoAdvance(word, currentLen)
                } else {
                    wrongAttempts++; view.markWrong(char, index); view.clearInput()
                }
            }
        }
    }

    fun revealAnswer() {
        // timerRunning works as a busy flag, so a reveal while a step is pending is ignored.
        if (timerRunning) return
        timerRunning = true; speakWriting()
        trainingCache.todayItems.getOrNull(currentIndex)?.markDontKnow()
        view.showSuccess(); advanceToNext(2500)
    }

    fun submitAnswer() {
        if (timerRunning) return
        timerRunning = true
        // Blank input releases the flag and returns without grading, so the user can answer again.
        if (!view.getEnteredString().isNotBlank()) { clearRunning(); return }
        currentWord?.let { word ->
            speakWriting()
            val text = view.getEnteredString()
            if (validator.isSameWriting(word, text)) {
                trainingCache.todayItems.getOrNull(currentIndex)?.markCorrect()
                view.showSuccess(); advanceToNext(1500)
            } else {
                trainingCache.todayItems.getOrNull(currentIndex)?.markWrong()
                view.setEnteredString(text); advanceToNext(2500)
            }
        }
    }

    fun dismiss() {
        if (timerRunning) return
        timerRunning = true; view.proceedAfterDelay(1500)
    }

    private fun refreshLetters() {
        view.showLetters(buildLetters().map { it to false })
    }

    private fun checkAutoAdvance(word: Word, currentLen: Int) {
        // currentLen is counted before this char: a 4-letter word finishes when 3 were entered and
        // its right last letter arrives. A wrong letter on the way makes the item wrong.
        if (currentLen + 1 == word.writing.length && !timerRunning) {
            timerRunning = true; speakWriting(); view.hideStatus()
            trainingCache.todayItems.getOrNull(currentIndex)?.let { if (wrongAttempts == 0) it.markCorrect() else it.markWrong() }
            view.showSuccess(); advanceToNext(1500)
        }
    }

    private fun updateEnterMode(isEnterMode: Boolean) {
        // Assigning the delegate writes the mode back to preferences.
        isManualEnterMode = isEnterMode
        if (isEnterMode) view.showKeyboard() else view.hideKeyboard()
    }

    private fun speakWriting() {
        currentWord?.let { word ->
            speechUseCase.getWordAudioUri(view.provideContext() as Activity, word)
                .subscribe({ uri ->
                    if (uri.path.isNullOrEmpty()) audioPlayer.speak(word.writing)
                    else audioPlayer.playSound(uri)
                }, { audioPlayer.speak(word.writing) })
        }
    }

    // Reshuffles while the shuffled letters still match the original order, up to [attempt] more times
    private fun buildLetters(attempt: Int = 5): List<Char> =
        currentWord?.writing?.map { it.lowercaseChar() }
            ?.let { letters ->
                val shuffled = letters.shuffledCopy()
                // A word like "aa" always shuffles to itself, so it recurses five more times and
                // then returns the unchanged order.
                if (shuffled == letters && attempt > 0) buildLetters(attempt - 1) else shuffled
            }
            ?: emptyList()

    fun refreshMode() {
        val firstLaunch = isFirstLaunch; val manualEnter = isManualEnterMode; val userModeToday = isUserModeToday
        val user = userData.currentUser
        // Example: not in user mode today, first launch, and count null counted as 1, so 1 >= 3
        // fails and the keyboard is hidden; with a count of 3 it is shown. Once the user chose a
        // mode today, only the stored manual mode decides.
        val useKeyboard = (userModeToday && manualEnter)
                || (!userModeToday && firstLaunch && ((user.count ?: 1) >= 3))
                || (!userModeToday && !firstLaunch)
        updateEnterMode(useKeyboard)
    }

    /**
     * Goes through showNextItem, which ReadAlongView maps to a delayed page scroll.
     */
    private fun ReadAlongView.proceedAfterDelay(delay: Long) = showNextItem(delay)

    companion object
}
