/*
 * Builds the total-results screen in code with Anko: a headline derived from the OverallResult
 * grade, a line counting problem words, and a fixed-size button that reports next through
 * ResultCallback. All text is computed once in init, so the view shows only the values it was
 * constructed with.
 */
package app.training

import android.content.Context
import android.support.v4.content.ContextCompat
import com.learn.english.study.vocabulary.memories.R
import android.view.Gravity
import android.widget.LinearLayout
import com.eldanix.study.vocabulary.presentation.feed.repetition.overall_results.Result
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.button
import org.jetbrains.anko.dip
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.rightPadding
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.*

/**
 * Total results screen of the intensive training.
 */
class ResultView(context: Context, result: OverallResult, problemWords: Int, callback: ResultCallback) :
        _LinearLayout(context),
        FullScreenCapable {

    init {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        background = ContextCompat.getDrawable(context, R.drawable.bg_screen)

        textView {
            layoutParams = LinearLayout.LayoutParams(wrapContent, wrapContent).apply {
                // Margins of 70dp and 80dp below the two texts space them from each other and from
                // the button.
                bottomMargin = dip(70)
            }
            leftPadding = dip(32)
            rightPadding = dip(32)

            gravity = Gravity.CENTER

            textSize = 24f
            setTextColor(getColor(com.learn.english.study.vocabulary.memories.R.color.white))

            text = buildResultText(result)
        }

        textView {
            layoutParams = LinearLayout.LayoutParams(wrapContent, wrapContent).apply {
                bottomMargin = dip(80)
            }
            leftPadding = dip(32)
            rightPadding = dip(32)

            gravity = Gravity.CENTER

            textSize = 16f
            setTextColor(getColor(com.learn.english.study.vocabulary.memories.R.color.white70))

            text = buildProblemWordsText(problemWords)
        }

        button {
            layoutParams = LinearLayout.LayoutParams(dip(200), dip(48))

            isAllCaps = false

            text = getLocalizedString(com.learn.english.study.vocabulary.memories.R.string.intensive_training_result_btn_next)
            setTextColor(getColor(com.learn.english.study.vocabulary.memories.R.color.colorPrimary))
            textSize = 16f

            backgroundResource = R.drawable.bg_button

            setOnClickListener { callback.onNextClicked() }
        }
    }

    // Only EXCELLENT and GOOD show a count: each joins its headline and a plural line for
    // wordsCount with a newline, so GOOD with 7 gives the headline and then the plural entry for
    // 7. BAD and VERY_BAD both fall to else and show one fixed string, so VERY_BAD's -1 count
    // never reaches the plural lookup.
    private fun buildResultText(result: OverallResult): String {
        return when (result.result) {
            Result.EXCELLENT -> {
                getLocalizedString(com.learn.english.study.vocabulary.memories.R.string.good_boy) + "\n" + getLocalizedQuantityString(
                        com.learn.english.study.vocabulary.memories.R.plurals.lu_words_are_alright,
                        result.wordsCount,
                        result.wordsCount
                )
            }
            Result.GOOD -> {
                getLocalizedString(com.learn.english.study.vocabulary.memories.R.string.excellent_work) + "\n" + getLocalizedQuantityString(
                        com.learn.english.study.vocabulary.memories.R.plurals.lu_words_are_alright,
                        result.wordsCount,
                        result.wordsCount
                )
            }
            else -> {
                getLocalizedString(com.learn.english.study.vocabulary.memories.R.string.intensive_training_very_bad_result)
            }
        }
    }

    // A count of zero or below gives an empty string rather than a plural lookup; the TextView
    // stays in the layout with its 80dp margin, so the spacing does not change.
    private fun buildProblemWordsText(problemWords: Int): String {
        return if (problemWords > 0) {
            getLocalizedQuantityString(
                    com.learn.english.study.vocabulary.memories.R.plurals.label_problem_words,
                    problemWords,
                    problemWords
            )
        } else {
            String()
        }
    }

    // These report the same flag values as FirstResultView.
    override fun shouldShowBottomBar() = true

    override fun isFullScreen() = true

    // ResultCallback has one method, fired on each click of the button; the view keeps no other
    // link to its caller.
    interface ResultCallback {
        fun onNextClicked()
    }
}
