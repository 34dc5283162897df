/*
 * Builds a full-screen, centred screen that tells how many problem words are left and asks whether
 * to continue. It has one button, which calls onNextClicked on the Callback. The view is built
 * once in init from the wordsLeft count and holds no state.
 */
package app.training

import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.Gravity
import com.learn.english.study.vocabulary.memories.R
import org.jetbrains.anko.*

class RepetitionProgressView(
        context: Context,
        wordsLeft: Int,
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
            // The message is the plural line for wordsLeft, used as both quantity and format
            // argument, then a newline and the continue question with a trailing space.
            text = (getLocalizedQuantityString(R.plurals.label_problem_words_left, wordsLeft, wordsLeft)
                    + "\n" + getLocalizedString(R.string.continue_question) + " ")
            this.setMarginLeft(context.dip(32))
            this.setMarginRight(context.dip(32))
            this.setMarginBottom(context.dip(60))
        }

        button {
            layoutParams = LayoutParams(context.dip(200), context.dip(48))
            isAllCaps = false
            // This reuses the good-result next label.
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
}
