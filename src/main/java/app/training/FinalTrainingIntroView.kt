/*
 * Builds the intro to the final training, which does not fill the screen. A weighted text line
 * shows the dictionary word count in a plural form, above a fixed-height row with no and yes
 * buttons. Clicks are only forwarded to the callback, and the view keeps no state.
 */
package app.training

import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.Gravity
import android.widget.LinearLayout
import com.learn.english.study.vocabulary.memories.R
import org.jetbrains.anko.*

class FinalTrainingIntroView(
        context: Context,
        count: Int,
        callback: IntroCallback
) : _LinearLayout(context), FullScreenCapable {

    interface IntroCallback {
        fun onYesClicked()
        fun onNoClicked()
    }

    // Unlike the two results views, this one reports false for full screen while still asking for
    // the bottom bar.
    override fun isFullScreen() = false
    override fun shouldShowBottomBar() = true

    init {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        background = ContextCompat.getDrawable(context, R.drawable.bg_screen)

        textView {
            // The text fills the layout but keeps 200 dp clear below it for the buttons' row.
            lparams(matchParent, 0, 1f) {
                leftPadding = dip(32)
                rightPadding = dip(32)
            }
            gravity = Gravity.CENTER
            textSize = 24f
            textColor = getColor(R.color.white)
            // The count is passed twice: once to choose the plural form and once to fill in the
            // number, so 1 word and 5 words get different wording.
            text = getLocalizedQuantityString(
                    R.plurals.label_words_in_dictionary,
                    count,
                    count
            )
        }

        linearLayout {
            gravity = Gravity.CENTER

            // No is placed first here and takes the accent style, the reverse of the button order
            // in the results views.
            button {
                isAllCaps = false
                text = getLocalizedString(R.string.final_training_intro_btn_no)

                textSize = 16f
                textColor = getColor(R.color.white)
                backgroundResource = R.drawable.bg_button_accent

                setOnClickListener { callback.onNoClicked() }
            }.lparams(dip(120), dip(50)) {
                margin = dip(12)
            }

            button {
                isAllCaps = false
                text = getLocalizedString(R.string.final_training_intro_btn_yes)

                textSize = 16f
                textColor = getColor(R.color.colorPrimary)
                backgroundResource = R.drawable.bg_button

                setOnClickListener { callback.onYesClicked() }
            }.lparams(dip(120), dip(50)) {
                margin = dip(12)
            }
        }.lparams(wrapContent, dip(200))
    }
}
