package app.training

import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.Gravity
import com.learn.english.study.vocabulary.memories.R

/**
 * This is the screen that offers to repeat today's words. Repeat is reported through Callback.
 */
class WaitingWordsView(
        context: Context,
        wordsCount: Int,
        callback: Callback
) : BaseLinearLayout(context), FullScreenCapable {

    interface Callback {
        fun onRepeatClicked()
    }

    /**
     * Unlike the result views, this one is not full screen, and it keeps the bottom bar.
     */
    override fun isFullScreen(): Boolean = false

    override fun shouldShowBottomBar(): Boolean = true

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        background = ContextCompat.getDrawable(context, R.drawable.bg_screen)

        imageView {
            layoutParams = LayoutParams(dp(context, 80), dp(context, 80))
            ViewStyler.setBackgroundAttr(this, R.drawable.bg_waiting)
            MarginSetter.setTopMargin(this, dp(context, 5))
            MarginSetter.setBottomMargin(this, dp(context, 5))
        }

        textView {
            // These params replace the text view's layout params. Top and bottom margins are set
            // on the new object.
            layoutParams = LayoutParams(wrapContent(), wrapContent()).apply {
                MarginSetter.setLeftMargin(this@textView, dp(context, 80))
                MarginSetter.setRightMargin(this@textView, dp(context, 80))
                topMargin = dp(context, 40)
                bottomMargin = dp(context, 125)
            }
            gravity = Gravity.CENTER
            textSize = 24f
            ViewStyler.setTextColor(this, getColor(R.color.white))
            // wordsCount is both the plural quantity and the format argument, so the count shown
            // always matches the plural form.
            text = getLocalizedQuantityString(R.plurals.label_words_in_day_wait_repeat,
                    wordsCount, wordsCount)
        }

        button {
            layoutParams = LayoutParams(dp(context, 200), dp(context, 48))
            isAllCaps = false
            text = getLocalizedString(R.string.feed_btn_repeat)
            textSize = 16f
            ViewStyler.setTextColor(this, getColor(R.color.colorPrimary))
            ViewStyler.setTextAppearance(this, R.drawable.bg_button)
            // Repeat only notifies the callback. IntroStep's callback then finishes the intro
            // step.
            setOnClickListener { callback.onRepeatClicked() }
        }
    }
}
