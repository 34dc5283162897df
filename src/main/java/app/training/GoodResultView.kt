/*
 * Builds a full-screen, centred screen for a good repetition outcome: a message chosen from the
 * RepetitionResult over a single button that calls onNextClicked on the Callback. The layout is
 * built once in init with Anko builders, and the view holds no state.
 */
package app.training

import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.Gravity
import com.learn.english.study.vocabulary.memories.R

import com.eldanix.study.vocabulary.presentation.feed.repetition.overall_results.Result
import org.jetbrains.anko.*

class GoodResultView(
        context: Context,
        result: RepetitionResult,
        callback: Callback
) : _LinearLayout(context), FullScreenCapable {

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        background = ContextCompat.getDrawable(context, R.drawable.bg_screen)

        textView {
            // The 200 dp bottom margin keeps a wide gap between the message and the 200 by 48 dp
            // button.
            layoutParams = LayoutParams(wrapContent, wrapContent).apply {
                bottomMargin = context.dip(200)
                leftMargin = context.dip(32)
                rightMargin = context.dip(32)
            }
            gravity = Gravity.CENTER
            textSize = 24f
            this.setTextColor(getColor(R.color.white))
            text = getResultMessage(result)
        }

        button {
            layoutParams = LayoutParams(context.dip(200), context.dip(48))
            isAllCaps = false
            text = getLocalizedString(R.string.repetition_training_good_result_btn_next)
            textSize = 16f
            this.setTextColor(getColor(R.color.colorPrimary))
            this.backgroundAttr(R.drawable.bg_button)
            setOnClickListener { callback.onNextClicked() }
        }
    }

    interface Callback {
        fun onNextClicked()
    }

    override fun isFullScreen(): Boolean = true

    override fun shouldShowBottomBar(): Boolean = true

    // GOOD and NOT_BAD each pass wordsCount as both the plural quantity and the format argument,
    // each with its own plural resource. Any other result, such as EXCELLENT whose count is -1,
    // shows a fixed string with no number.
    fun getResultMessage(result: RepetitionResult): String {
        return when (result.result) {
            Result.GOOD -> getLocalizedQuantityString(
                R.plurals.repetition_training_good_result,
                result.wordsCount, result.wordsCount
            )
            Result.NOT_BAD -> getLocalizedQuantityString(
                R.plurals.lu_words_not_bad,
                result.wordsCount, result.wordsCount
            )
            else -> getLocalizedString(R.string.repetition_training_excellent_result)
        }
    }
}
