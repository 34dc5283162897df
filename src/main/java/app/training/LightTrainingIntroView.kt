/*
 * Builds a centred, vertical intro screen in code with Anko. It has a large white prompt above a
 * fixed-size button, and a click on the button goes to the LightTrainingIntroCallback passed to
 * the constructor. Through FullScreenCapable it reports that it is not full screen and that the
 * bottom bar stays visible. All children are created in init, so the layout is complete when the
 * constructor returns.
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
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.rightPadding
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.*

class LightTrainingIntroView(context: Context, callback: LightTrainingIntroCallback) : _LinearLayout(context),
    FullScreenCapable {

    override fun isFullScreen() = false
    override fun shouldShowBottomBar() = true

    init {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        background = ContextCompat.getDrawable(context, R.drawable.bg_screen)

        // The bottom padding of 60dp sits inside the text view's own box, and it is the only gap
        // between the prompt and the button below.
        textView {
            apply {
                gravity = Gravity.CENTER
                textSize = 24f
                textColor = getColor(com.learn.english.study.vocabulary.memories.R.color.white)
                text = getLocalizedString(com.learn.english.study.vocabulary.memories.R.string.light_training_intro_great_lets_train_it)
                leftPadding = dip(32)
                rightPadding = dip(32)
                bottomPadding = dip(60)
            }
        }

        button {
            apply {
                // A fixed 200 by 48 dp size is converted to pixels for the screen density by dip,
                // so the button does not grow or shrink with its label.
                layoutParams = LinearLayout.LayoutParams(
                    dip(200),
                    dip(48)
                )

                isAllCaps = false
                text = getLocalizedString(com.learn.english.study.vocabulary.memories.R.string.light_training_intro_btn_begin)
                textSize = 16f
                textColor = getColor(com.learn.english.study.vocabulary.memories.R.color.colorPrimary)
                backgroundResource = R.drawable.bg_button

                // The callback is captured from the constructor, so each click goes straight to
                // whoever built the view. Nothing disables the button, so repeated taps call
                // onBeginClicked repeatedly.
                setOnClickListener {
                    callback.onBeginClicked()
                }
            }
        }
    }

    // Implemented by the light-training intro step, whose onBeginClicked calls stepper.setStep().
    interface LightTrainingIntroCallback {
        fun onBeginClicked()
    }
}
