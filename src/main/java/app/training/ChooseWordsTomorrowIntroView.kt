/*
 * Builds, in code with Anko, a vertical centered screen with an icon, a pluralized heading and a
 * button. The button only forwards clicks to the callback passed in. It reports itself as not
 * full-screen, with the bottom bar shown, to whatever host checks FullScreenCapable.
 */
package app.training

import android.content.Context
import android.support.v4.content.ContextCompat
import com.learn.english.study.vocabulary.memories.R
import android.view.Gravity
import android.widget.LinearLayout
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.bottomPadding
import org.jetbrains.anko.button
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.imageView
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.rightPadding
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.topPadding
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.*

/**
 * Prompt to choose words for tomorrow. count only feeds the heading text.
 */
class ChooseWordsTomorrowIntroView(context: Context, count: Int, callback: ChooseWordsCallback) : _LinearLayout(
    context
), FullScreenCapable {

    override fun isFullScreen() = false
    override fun shouldShowBottomBar() = true

    init {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        background = ContextCompat.getDrawable(context, R.drawable.bg_screen)

        imageView {
            apply {
                // A fixed 80 by 80 dp box, so the icon's size does not depend on the drawable's
                // own size.
                layoutParams = LinearLayout.LayoutParams(
                    dip(80),
                    dip(80)
                ).apply {
                    // Inside the params block these paddings resolve to the image view, not to the
                    // params.
                    topPadding = dip(5)
                    bottomPadding = dip(5)
                }
                imageResource = R.drawable.ic_choose_words
            }
        }

        textView {
            apply {
                layoutParams = LinearLayout.LayoutParams(
                    wrapContent,
                    wrapContent
                ).apply {
                    // The 125 dp bottom margin is the gap between the heading and the button that
                    // follows it.
                    topMargin = dip(40)
                    bottomMargin = dip(125)
                    // Here too, the side paddings belong to the text view and the margins to its
                    // params.
                    leftPadding = dip(40)
                    rightPadding = dip(40)
                }
                gravity = Gravity.CENTER
                // TextView.textSize is set in scaled pixels, so 24 here and 16 on the button
                // follow the user's font scale.
                textSize = 24f
                textColor = getColor(com.learn.english.study.vocabulary.memories.R.color.white)
                // count is passed twice: once to pick the plural form, and once as the format
                // argument.
                text = getLocalizedQuantityString(com.learn.english.study.vocabulary.memories.R.plurals.label_choose_new_words_tomorrow, count, count)
            }
        }

        button {
            apply {
                // Fixed 200 by 48 dp with no margins, so the button sits directly below the
                // heading's bottom margin.
                layoutParams = LinearLayout.LayoutParams(
                    dip(200),
                    dip(48)
                )

                // Keeps the label in the string's own casing.
                isAllCaps = false
                text = getLocalizedString(com.learn.english.study.vocabulary.memories.R.string.feed_btn_choose)
                textSize = 16f
                textColor = getColor(com.learn.english.study.vocabulary.memories.R.color.colorPrimary)
                backgroundResource = R.drawable.bg_button

                // Each click calls onChooseClicked again. Nothing here disables the button after
                // the first click.
                setOnClickListener {
                    callback.onChooseClicked()
                }
            }
        }
    }

    // Implemented by the step binding, which advances the feed stepper when the button is pressed.
    interface ChooseWordsCallback {
        fun onChooseClicked()
    }
}
