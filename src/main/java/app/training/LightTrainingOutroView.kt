/*
 * Builds the end-of-training screen in code with Anko. A white 24sp headline and a smaller 16sp
 * note are stacked above a fixed-size button, and a click on the button goes to the
 * LightTrainingOutroCallback. Like the intro screen, it reports that it is not full screen and
 * keeps the bottom bar. Everything is created in init, so the view is ready once it has been
 * constructed. The gaps between the parts come from bottom margins, not paddings.
 */
package app.training

import android.content.Context
import android.support.v4.content.ContextCompat
import com.learn.english.study.vocabulary.memories.R
import android.view.Gravity
import android.widget.LinearLayout
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.button
import org.jetbrains.anko.dip
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.rightPadding
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.*

class LightTrainingOutroView(context: Context, callback: LightTrainingOutroCallback) : _LinearLayout(context),
    FullScreenCapable {

    override fun isFullScreen() = false
    override fun shouldShowBottomBar() = true

    init {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        background = ContextCompat.getDrawable(context, R.drawable.bg_screen)

        textView {
            apply {
                // Paddings inside the block apply to the text view itself, margins to its layout params
                layoutParams = LinearLayout.LayoutParams(
                    wrapContent,
                    wrapContent
                ).apply {
                    leftPadding = dip(60)
                    rightPadding = dip(60)
                    // A margin adds space outside the view, unlike the 60dp paddings. Here it
                    // leaves 40dp between the headline and the note below it.
                    bottomMargin = dip(40)
                }
                gravity = Gravity.CENTER
                textSize = 24f
                textColor = getColor(com.learn.english.study.vocabulary.memories.R.color.white)
                text = getLocalizedString(com.learn.english.study.vocabulary.memories.R.string.light_training_outro_excellent_we_meets_new_words)
            }
        }

        textView {
            apply {
                layoutParams = LinearLayout.LayoutParams(
                    wrapContent,
                    wrapContent
                ).apply {
                    // The 110dp margin pushes the button well below the note. Because the parent
                    // uses Gravity.CENTER, the whole stack of headline, note and button stays
                    // vertically centred as one block.
                    bottomMargin = dip(110)
                    leftPadding = dip(32)
                    rightPadding = dip(32)
                }
                gravity = Gravity.CENTER
                textSize = 16f
                textColor = getColor(com.learn.english.study.vocabulary.memories.R.color.white70)
                text = getLocalizedString(com.learn.english.study.vocabulary.memories.R.string.light_training_outro_come_back_later)
            }
        }

        button {
            apply {
                // This is the same 200 by 48 dp size, bg_button drawable and primary-color text as
                // the intro screen's button.
                layoutParams = LinearLayout.LayoutParams(
                    dip(200),
                    dip(48)
                )

                isAllCaps = false
                text = getLocalizedString(com.learn.english.study.vocabulary.memories.R.string.light_training_outro_btn_next)
                textSize = 16f
                textColor = getColor(com.learn.english.study.vocabulary.memories.R.color.colorPrimary)
                backgroundResource = R.drawable.bg_button

                // Nothing disables the button after a tap, so each tap calls onNextClicked again.
                setOnClickListener {
                    callback.onNextClicked()
                }
            }
        }
    }

    // Implemented by the light-training end step, whose onNextClicked calls stepper.setStep().
    interface LightTrainingOutroCallback {
        fun onNextClicked()
    }
}
