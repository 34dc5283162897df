/*
 * Declares the screen contract for the read-along presenter: letter tiles, answer feedback, word
 * lists, keyboard control and delayed paging.
 */
package app.training

import android.content.Context

interface ReadAlongView : TrainingStepView {
    fun showLetters(letters: List<Pair<Char, Boolean>>)
    fun markCorrect(letter: Char, index: Int)
    fun markWrong(letter: Char, index: Int)
    fun clearInput()
    fun hideStatus()
    fun showSuccess()
    fun setWordLists(all: List<Word>, repeat: List<Word>, firstSession: Boolean)
    fun setEnteredString(s: String)
    fun getEnteredString(): String
    fun provideContext(): Context
    fun showKeyboard()
    fun hideKeyboard()
    fun isLetterPanelShown(): Boolean
    fun scrollToNextPageDelayed(delay: Long)
    fun finishDelayed(delay: Long)
    /**
     * Maps the generic step advance onto a delayed page scroll, so implementers supply only
     * scrollToNextPageDelayed.
     */
    override fun showNextItem(delayMillis: Long) = scrollToNextPageDelayed(delayMillis)
    override fun finishTraining(delayMillis: Long) = finishDelayed(delayMillis)
}
