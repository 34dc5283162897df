/*
 * Builds a results screen in code from a ResultSummary and reports button taps through its
 * Callback. The headline depends on result.result and wordsCount, and the second line on
 * wordsLeft. The first button's label and visibility depend on the same two fields. All content is
 * fixed at construction and no method changes it later, so a new result needs a new view.
 */
package app.training

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import com.learn.english.study.vocabulary.memories.R
import com.eldanix.study.vocabulary.presentation.feed.repetition.overall_results.Result
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.button
import org.jetbrains.anko.dip
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.rightPadding
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.topPadding
import org.jetbrains.anko.*

/**
 * Full-screen results page with a headline, a words-left line, a next button and a quit button,
 * stacked vertically and centred.
 */
class ResultSummaryView(context: Context, result: ResultSummary, callback: Callback) :
    _LinearLayout(context), FullScreenCapable {

    // Each button calls exactly one method here, and the view does nothing else on a tap.
    interface Callback {
        fun onQuitClicked()
        fun onNextClicked()
    }

    init {

        orientation = LinearLayout.VERTICAL

        // With vertical orientation, this centres the whole stack of children on the screen.
        gravity = Gravity.CENTER

        // The same accent colour is reused as the text colour of both buttons below.
        backgroundColor = getColor(R.color.colorAccent)

        // Children stack top to bottom in the order they are created below.
        textView {
            gravity = Gravity.CENTER
            textSize = 24f
            textColor = getColor(R.color.white)
            text = getResultText(result)
            topPadding = dip(70)
            leftPadding = dip(32)
            rightPadding = dip(32)
        }

        textView {
            gravity = Gravity.CENTER
            textSize = 16f
            textColor = getColor(R.color.white)
            text = getLeftWordsText(result.wordsLeft)
            topPadding = dip(60)
            leftPadding = dip(32)
            rightPadding = dip(32)
        }

        // Sized 200 by 48 dp like the quit button below, so the two line up in the centred column.
        button {
            layoutParams = LinearLayout.LayoutParams(dip(200), dip(48)).apply {
                // The margin separates next from quit. The quit button has none.
                bottomMargin = dip(30)
            }
            setAllCaps(false)
            textSize = 16f
            // A BAD result only relabels the button as begin-again. It still calls onNextClicked.
            if (result.result == Result.BAD) {
                text = getLocalizedString(R.string.problem_words_result_btn_begin_again)
            } else {
                text = getLocalizedString(R.string.problem_words_result_btn_next)
            }
            // When no words are left, the next button is removed from the layout and only quit
            // remains.
            if (result.wordsLeft > 0) {
                makeVisible()
            } else {
                hide()
            }
            textColor = getColor(R.color.colorAccent)
            backgroundResource = R.drawable.bg_button
            setOnClickListener {
                callback.onNextClicked()
            }
        }

        // The quit button is always shown and always calls onQuitClicked, whatever the result.
        button {
            layoutParams = LinearLayout.LayoutParams(dip(200), dip(48))
            setAllCaps(false)
            text = getLocalizedString(R.string.problem_words_result_btn_quit)
            textSize = 16f
            textColor = getColor(R.color.colorAccent)
            backgroundResource = R.drawable.bg_button_light
            setOnClickListener {
                callback.onQuitClicked()
            }
        }
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    /**
     * The bottom bar stays hidden while the results page is shown.
     */
    override fun shouldShowBottomBar(): Boolean {
        return false
    }

    // For example, EXCELLENT with wordsCount 3 gives the good_boy string, a newline, then the
    // lu_words_are_alright plural chosen and formatted for 3.
    private fun getResultText(result: ResultSummary): String {
        val message: String
        // Only EXCELLENT and GOOD include the word count. Every other result shows a fixed
        // message.
        when (result.result) {
            // wordsCount is passed twice: once to pick the plural form and once as the format
            // argument.
            Result.EXCELLENT -> message = getLocalizedString(R.string.good_boy) +
                    "\n" +
                    getLocalizedQuantityString(
                        R.plurals.lu_words_are_alright,
                        result.wordsCount,
                        result.wordsCount
                    )
            // GOOD uses the same plural line, under the excellent_work string instead.
            Result.GOOD -> message = getLocalizedString(R.string.excellent_work) +
                    "\n" +
                    getLocalizedQuantityString(
                        R.plurals.lu_words_are_alright,
                        result.wordsCount,
                        result.wordsCount
                    )
            else -> message = getLocalizedString(R.string.problem_words_result_bad)
        }
        return message
    }

    // For example, wordsLeft 4 picks the plural form for 4 and formats 4 into it.
    private fun getLeftWordsText(wordsLeft: Int): String {

        // With nothing left the text is empty, but the text view keeps its 60dp top padding.
        val message = if (wordsLeft > 0) getLocalizedQuantityString(R.plurals.label_problem_words_left, wordsLeft, wordsLeft) else ""
        return message
    }
}
