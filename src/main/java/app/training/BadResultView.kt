/*
 * Builds a full-screen, vertically centred screen for a weak repetition outcome: a message chosen
 * from the RepetitionResult above two buttons. The whole layout is assembled in init with Anko
 * builders, so the view is complete once it is constructed. Each button's click reaches the
 * Callback through a small private listener class: No goes to onNoClicked and Yes goes to
 * onYesClicked. The view keeps no state of its own.
 */
package app.training

import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.Gravity
import android.view.View
import com.learn.english.study.vocabulary.memories.R

import com.eldanix.study.vocabulary.presentation.feed.repetition.overall_results.Result
import org.jetbrains.anko.*

class BadResultView(
        context: Context,
        result: RepetitionResult,
        callback: Callback
) : _LinearLayout(context), FullScreenCapable {

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        background = ContextCompat.getDrawable(context, R.drawable.bg_screen)

        textView {
            gravity = Gravity.CENTER
            textSize = 24f
            this.setTextColor(getColor(R.color.white))
            this.setMarginLeft(context.dip(32))
            this.setMarginRight(context.dip(32))
            // getResultMessage is called while init is still running; it reads only its argument,
            // so it needs no field of this class to be set yet.
            text = getResultMessage(result)
            this.setMarginBottom(context.dip(40))
        }

        // The two buttons sit side by side in a nested row that spans the full width, each 120 by
        // 50 dp with a 12 dp margin.
        linearLayout {
            gravity = Gravity.CENTER
            layoutParams = LayoutParams(matchParent, wrapContent)

            button {
                isAllCaps = false
                text = getLocalizedString(R.string.repetition_training_bad_result_btn_no)
                textSize = 16f
                this.setTextColor(getColor(R.color.white))
                this.backgroundAttr(R.drawable.bg_button_accent)
                setOnClickListener(NoClickListener(callback))
            }.layoutParams = LayoutParams(context.dip(120), context.dip(50)).apply {
                margin = context.dip(12)
            }

            button {
                isAllCaps = false
                text = getLocalizedString(R.string.repetition_training_bad_result_btn_yes)
                textSize = 16f
                this.setTextColor(getColor(R.color.colorPrimary))
                this.backgroundAttr(R.drawable.bg_button)
                setOnClickListener(YesClickListener(callback))
            }.layoutParams = LayoutParams(context.dip(120), context.dip(50)).apply {
                margin = context.dip(12)
            }
        }
    }

    private class NoClickListener internal constructor(private val callback: Callback) : View.OnClickListener {
        override fun onClick(v: View?) {
            callback.onNoClicked()
        }
    }

    private class YesClickListener internal constructor(private val callback: Callback) : View.OnClickListener {
        override fun onClick(v: View?) {
            callback.onYesClicked()
        }
    }

    interface Callback {
        fun onYesClicked()
        fun onNoClicked()
    }

    // Only BAD gets a count: wordsCount is passed both as the plural quantity and as the format
    // argument, so bad(3) gives the plural form for 3 with 3 in the text. Any other result, such
    // as VERY_BAD whose count is -1, falls to one fixed string.
    fun getResultMessage(result: RepetitionResult): String {
        return when (result.result) {
            Result.BAD -> getLocalizedQuantityString(
                R.plurals.label_words_bad_repeat_them,
                result.wordsCount, result.wordsCount
            )
            else -> getLocalizedString(R.string.repetition_training_bad_result)
        }
    }

    override fun isFullScreen(): Boolean = true

    override fun shouldShowBottomBar(): Boolean = true
}
