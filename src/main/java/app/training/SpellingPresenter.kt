/*
 * Drives a spelling exercise. It loads a word, shows its shuffled letters, grades each typed
 * letter or a whole submitted answer, records the item's result, speaks the word and advances
 * after a delay. The base presenter's current word and index are shared state. The timerRunning
 * flag stops a second reveal or submit while one is pending. Keyboard mode is persisted through
 * preference delegates.
 */
package app.training

import android.app.Activity

class SpellingPresenter(
    preferences: PreferenceStore,
    private val userData: UserManager,
    private val validator: WordMatcher,
    private val audioPlayer: TtsSpeaker,
    private val trainingCache: TrainingCache,
    private val speechUseCase: WordAudioLoader
) : BaseTrainingPresenter<SpellingView>(trainingCache) {

    /**
     * Wrong letters for the current word; restartAt resets it to zero.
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
        // Every today item must carry a word, or the !! throws.
        view.setWords(trainingCache.todayItems.map { it.word!! })
        refreshLetters()
        // Applies the stored keyboard mode as soon as the first word is shown.
        refreshMode()
    }

    fun restartAt(index: Int) {
        wrongAttempts = 0
        // Clears leftover input before the next word loads.
        view.clearInput()
        loadWord(index)
        refreshLetters()
        updateEnterMode(view.isLetterPanelShown())
    }

    fun enterUserMode() {
        isUserModeToday = true
        // Remembers that the user chose a mode today, then switches to the mode opposite to
        // whether the letter panel is shown.
        updateEnterMode(!view.isLetterPanelShown())
    }

    fun onCharTyped(char: Char, index: Int) {
        view.hideStatus()
        currentWord?.let { word ->
            val currentLen = view.getEnteredString().length
            if (validator.isLongerThan(word, currentLen)) {
                // Compares, ignoring case, the letter at the entered length: with three letters
                // entered, the fourth is checked.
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
        // An ignored call while a step is pending keeps the item from being recorded twice.
        if (timerRunning) return
        timerRunning = true; speakWriting(); view.hideStatus()
        trainingCache.todayItems.getOrNull(currentIndex)?.markDontKnow()
        view.showSuccess(); advanceToNext(2500)
    }

    fun submitAnswer() {
        if (timerRunning) return
        timerRunning = true
        // Blank input releases the busy flag and returns without grading.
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

    private fun refreshLetters() {
        view.showLetters(buildLetters().map { it to false })
    }

    private fun checkAutoAdvance(word: Word, currentLen: Int) {
        // currentLen is counted before this char: a 5-letter word finishes when 4 were entered and
        // its right fifth letter arrives. A wrong letter on the way makes the item wrong.
        if (currentLen + 1 == word.writing.length && !timerRunning) {
            timerRunning = true; speakWriting(); view.hideStatus()
            // Example: with wrongAttempts at 2, a finished word is recorded wrong even though its
            // last letter was right.
            trainingCache.todayItems.getOrNull(currentIndex)?.let { if (wrongAttempts == 0) it.markCorrect() else it.markWrong() }
            view.showSuccess(); advanceToNext(1500)
        }
    }

    private fun updateEnterMode(isEnterMode: Boolean) {
        // Assigning the delegate stores the mode in preferences.
        isManualEnterMode = isEnterMode
        if (isEnterMode) view.showKeyboard() else view.hideKeyboard()
    }

    private fun speakWriting() {
        currentWord?.let { word ->
            speechUseCase.getWordAudioUri(view.getViewContext() as Activity, word)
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
                // A one-letter word always equals its shuffle, so after five more tries its single
                // order is returned.
                if (shuffled == letters && attempt > 0) buildLetters(attempt - 1) else shuffled
            }
            ?: emptyList()

    fun refreshMode() {
        val firstLaunch = isFirstLaunch; val manualEnter = isManualEnterMode; val userModeToday = isUserModeToday
        val user = userData.currentUser
        // Example: not in user mode today and not a first launch, so the third clause shows the
        // keyboard whatever the user's count.
        val useKeyboard = (userModeToday && manualEnter)
                || (!userModeToday && firstLaunch && ((user.count ?: 1) >= 3))
                || (!userModeToday && !firstLaunch)
        updateEnterMode(useKeyboard)
    }

    companion object
}
