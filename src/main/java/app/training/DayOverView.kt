/*
 * Builds, in code with Anko, a vertical, centered day-over screen on the accent color: a finish
 * image, a localized message and a repeat button whose click is forwarded to the DayOverCallback
 * given at construction. The constructor flag decides whether that button is shown, and the view
 * reports itself as neither full screen nor wanting the bottom bar.
 */
package app.training

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import com.learn.english.study.vocabulary.memories.R
import org.jetbrains.anko.*

class DayOverView(context: Context,
                  hideRepeatButton: Boolean,
                  callback: DayOverCallback): _LinearLayout(context), FullScreenCapable {

    override fun isFullScreen() = false

    override fun shouldShowBottomBar() = false

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER

        backgroundColor = getColor(R.color.colorAccent)

        imageView {

            setImageResource(R.drawable.img_finish)

            // Assigning layoutParams directly fixes the image at 80 by 80 dp, converted to pixels
            // by dip.
            layoutParams = LinearLayout.LayoutParams(dip(80), dip(80))

            verticalPadding = dip(5)

        }

        textView {

            text = getLocalizedString(R.string.feed_day_is_over)
            gravity = Gravity.CENTER
            textSize = 24f
            textColor = getColor(R.color.white)

            lparams(width = matchParent, height = wrapContent) {
                bottomMargin = dip(100)
                topMargin = dip(40)
                // horizontalPadding here resolves to the text view, since layout params have no
                // padding; the margins set the gaps to the image above and the button below.
                horizontalPadding = dip(32)
            }

        }


        button {
            text = getLocalizedString(R.string.feed_btn_want_repeat_again)
            textSize = 16f
            textColor = getColor(R.color.colorAccent)
            minimumWidth = dip(216)
            isAllCaps = false

            // hideRepeatButton chooses between hide() and makeVisible(); the button is added to
            // the layout either way.
            if (hideRepeatButton) {
                hide()
            } else {
                makeVisible()
            }

            horizontalPadding = dip(8)

            backgroundResource = R.drawable.bg_day_over

            lparams(width = matchParent, height = dip(48))

            setOnClickListener {
                callback.onRepeatClicked()
            }
        }
    }

    interface DayOverCallback {

        fun onRepeatClicked()
    }
}
