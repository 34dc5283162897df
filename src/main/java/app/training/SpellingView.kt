/*
 * Declares what the spelling screen offers its presenter: letter tiles, answer feedback, keyboard
 * control and delayed navigation. The generic next-item and finish calls default to the delayed
 * word and finish methods.
 */
package app.training

import android.content.Context

interface SpellingView : TrainingStepView {
    fun showLetters(letters: List<Pair<Char, Boolean>>)
    fun markCorrect(letter: Char, index: Int)
    fun markWrong(letter: Char, index: Int)
    fun clearInput()
    fun hideStatus()
    fun showSuccess()
    fun setWords(words: List<Word>)
    fun setEnteredString(s: String)
    fun getEnteredString(): String
    fun getViewContext(): Context
    fun showKeyboard()
    fun hideKeyboard()
    fun isLetterPanelShown(): Boolean
    fun showNextWordDelayed(delay: Long)
    fun finishDelayed(delay: Long)
    override fun showNextItem(delayMillis: Long) = showNextWordDelayed(delayMillis)
    override fun finishTraining(delayMillis: Long) = finishDelayed(delayMillis)
}
