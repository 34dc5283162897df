/*
 * Builds, in code with Anko, the lesson-start screen: a vertical, centered layout over the
 * bg_screen drawable with a trophy image, a localized plural message for the given word count and
 * a fixed-width begin button. The button forwards its click to the LessonStartCallback. Unlike the
 * day-over view, this screen asks for the bottom bar, and it is not full screen.
 */
package app.training

import android.content.Context
import android.support.v4.content.ContextCompat
import com.learn.english.study.vocabulary.memories.R
import android.view.Gravity
import android.widget.LinearLayout
import org.jetbrains.anko.*

class LessonStartView(context: Context,
                      wordCount: Int,
                      callback: LessonStartCallback)
    : _LinearLayout(context), FullScreenCapable {

    override fun shouldShowBottomBar() = true

    override fun isFullScreen() = false

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER

        // ContextCompat.getDrawable loads the drawable in a way that works across Android API
        // levels.
        background = ContextCompat.getDrawable(context, R.drawable.bg_screen)

        imageView {

            setImageResource(com.learn.english.study.vocabulary.memories.R.drawable.img_trophy)

            layoutParams = LinearLayout.LayoutParams(dip(80), dip(80))

            verticalPadding = dip(5)

        }

        textView {

            text = getLocalizedQuantityString(com.learn.english.study.vocabulary.memories.R.plurals.label_words_in_day_ready, wordCount, wordCount)
            gravity = Gravity.CENTER
            textSize = 24f
            textColor = getColor(com.learn.english.study.vocabulary.memories.R.color.white)

            lparams(width = matchParent, height = wrapContent) {
                // horizontalPadding resolves to the text view, not the layout params; the 80 dp
                // padding narrows the text block, and the 125 dp bottom margin sets the gap above
                // the button.
                horizontalPadding = dip(80)
                topMargin = dip(40)
                bottomMargin = dip(125)
            }

        }


        button {
            text = getLocalizedString(com.learn.english.study.vocabulary.memories.R.string.feed_btn_begin)
            textSize = 16f
            textColor = getColor(com.learn.english.study.vocabulary.memories.R.color.colorPrimary)
            isAllCaps = false

            backgroundResource = R.drawable.bg_button

            lparams(width = dip(200), height = dip(48))

            setOnClickListener {
                callback.onBeginClicked()
            }
        }
    }

    interface LessonStartCallback {

        fun onBeginClicked()
    }
}
