/*
 * Builds a screen showing how many words are waiting for repetition today, with an 80 dp image
 * above the message and a repeat button that calls onRepeatClicked on the Callback. IntroStep
 * hands a WaitingWordsView.Callback to the navigator, and there the repeat click finishes the
 * intro step. The layout is assembled once in init.
 */
package app.training

import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.Gravity
import com.learn.english.study.vocabulary.memories.R
import org.jetbrains.anko.*

class WaitingWordsView(
        context: Context,
        wordsCount: Int,
        callback: Callback
) : _LinearLayout(context), FullScreenCapable {

    interface Callback {
        fun onRepeatClicked()
    }

    // Unlike the result and progress views, this one reports false for full screen while still
    // asking for the bottom bar.
    override fun isFullScreen(): Boolean = false

    override fun shouldShowBottomBar(): Boolean = true

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        background = ContextCompat.getDrawable(context, R.drawable.bg_screen)

        imageView {
            layoutParams = LayoutParams(context.dip(80), context.dip(80))
            this.backgroundAttr(R.drawable.bg_waiting)
            this.setMarginTop(context.dip(5))
            this.setMarginBottom(context.dip(5))
        }

        textView {
            // These params replace the text view's layout params; all four margins are set
            // on the new object.
            layoutParams = LayoutParams(wrapContent, wrapContent).apply {
                leftMargin = context.dip(80)
                rightMargin = context.dip(80)
                topMargin = context.dip(40)
                bottomMargin = context.dip(125)
            }
            gravity = Gravity.CENTER
            textSize = 24f
            this.setTextColor(getColor(R.color.white))
            // wordsCount serves as both the plural quantity and the format argument; from
            // IntroStep it is the size of today's words, which is always above zero there.
            text = getLocalizedQuantityString(R.plurals.label_words_in_day_wait_repeat,
                    wordsCount, wordsCount)
        }

        button {
            layoutParams = LayoutParams(context.dip(200), context.dip(48))
            isAllCaps = false
            text = getLocalizedString(R.string.feed_btn_repeat)
            textSize = 16f
            this.setTextColor(getColor(R.color.colorPrimary))
            this.backgroundAttr(R.drawable.bg_button)
            setOnClickListener { callback.onRepeatClicked() }
        }
    }
}
