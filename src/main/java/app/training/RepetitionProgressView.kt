package app.training

import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.Gravity
import com.learn.english.study.vocabulary.memories.R

class RepetitionProgressView(
        context: Context,
        wordsLeft: Int,
        callback: Callback
) : BaseLinearLayout(context), FullScreenCapable {

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        background = ContextCompat.getDrawable(context, R.drawable.bg_screen)

        // The message has two lines: the plural count of words left, then the continue question.
        textView {
            gravity = Gravity.CENTER
            textSize = 24f
            ViewStyler.setTextColor(this, getColor(R.color.white))
            // wordsLeft is passed twice: once to pick the plural form and once as the format
            // argument.
            text = (getLocalizedQuantityString(R.plurals.label_problem_words_left, wordsLeft, wordsLeft)
                    + "\n" + getLocalizedString(R.string.continue_question) + " ")
            MarginSetter.setLeftMargin(this, dp(context, 32))
            MarginSetter.setRightMargin(this, dp(context, 32))
            MarginSetter.setBottomMargin(this, dp(context, 60))
        }

        button {
            layoutParams = LayoutParams(dp(context, 200), dp(context, 48))
            isAllCaps = false
            text = getLocalizedString(R.string.repetition_training_good_result_btn_next)
            textSize = 16f
            ViewStyler.setTextColor(this, getColor(R.color.colorPrimary))
            ViewStyler.setTextAppearance(this, R.drawable.bg_button)
            // Next only signals the callback. The step that created this view decides where to go.
            setOnClickListener { callback.onNextClicked() }
        }
    }

    interface Callback {
        fun onNextClicked()
    }

    /**
     * This view is full screen but still keeps the bottom bar.
     */
    override fun isFullScreen(): Boolean = true

    override fun shouldShowBottomBar(): Boolean = true
}
