/*
 * Shows a full-screen vertical intro for the fast-brain round: a centred white label built from
 * the word count, above a 200 by 48 dp button that passes a start click to the callback. Anko view
 * builders create both views inside the init block, so the view is complete once the constructor
 * returns.
 */
package app.training

import android.content.Context
import android.support.v4.content.ContextCompat
import com.learn.english.study.vocabulary.memories.R
import android.view.Gravity
import android.widget.LinearLayout
import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.bottomPadding
import org.jetbrains.anko.button
import org.jetbrains.anko.dip
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.rightPadding
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView

class FastBrainIntroView @JvmOverloads constructor(
    context: Context,
    wordCount: Int,
    callback: FastBrainIntroCallback
) : _LinearLayout(context), FullScreenCapable {

    /**
     * The host supplies this callback to learn when the user taps the start button.
     */
    interface FastBrainIntroCallback {
        fun onStartClicked()
    }

    init {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        background = ContextCompat.getDrawable(context, R.drawable.bg_screen)
        textView {
            gravity = Gravity.CENTER
            textSize = 24f
            textColor = getColor(com.learn.english.study.vocabulary.memories.R.color.white)
            // The count is passed twice: once to pick the plural form and once as the format
            // argument, so 3 gives the plural form with 3 inserted.
            text = getLocalizedQuantityString(com.learn.english.study.vocabulary.memories.R.plurals.label_words_fast_brain, wordCount, wordCount)
            leftPadding = dip(16)
            rightPadding = dip(16)
            // The 60 dp bottom padding keeps the label apart from the button below it.
            bottomPadding = dip(60)
        }
        button {
            layoutParams = LinearLayout.LayoutParams(dip(200), dip(48))
            // Keeps the button label in its resource casing instead of forcing upper case.
            isAllCaps = false
            textSize = 16f
            text = getLocalizedString(com.learn.english.study.vocabulary.memories.R.string.feed_btn_lets_begin)
            textColor = getColor(com.learn.english.study.vocabulary.memories.R.color.colorPrimary)
            backgroundResource = R.drawable.bg_button
            setOnClickListener {
                callback.onStartClicked()
            }
        }
    }

    override fun isFullScreen(): Boolean = true

    /**
     * The view reports itself as full screen yet still asks for the bottom bar to stay visible.
     */
    override fun shouldShowBottomBar() = true
}
