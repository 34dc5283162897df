/*
 * Builds the first tutorial screen in code with Anko. It shows two centred 22sp white messages on
 * a primary-color background, and below them a fixed-size button whose click calls the
 * TutorialCallback given to the constructor. Unlike the light-training screens, it reports that it
 * is full screen, yet it still asks for the bottom bar. All children are created in init, in the
 * order they appear on screen.
 */
package app.training

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.button
import org.jetbrains.anko.dip
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.rightPadding
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent

import com.learn.english.study.vocabulary.memories.R
import org.jetbrains.anko.*

class TutorialView(context: Context, callback: TutorialCallback) : _LinearLayout(context), FullScreenCapable {

    override fun isFullScreen() = true
    override fun shouldShowBottomBar() = true

    init {
        // VERTICAL resolves through the LinearLayout base class, so it is the same value as
        // LinearLayout.VERTICAL used in the other screens.
        orientation = VERTICAL
        gravity = Gravity.CENTER
        // A flat color is used here instead of the bg_screen drawable that the light-training
        // screens set.
        backgroundColor = getColor(R.color.colorPrimary)

        textView {
            apply {
                layoutParams = LinearLayout.LayoutParams(
                    wrapContent,
                    wrapContent
                ).apply {
                    bottomMargin = dip(26)
                    // LayoutParams has no paddings, so these two calls reach the text view itself.
                    // Only bottomMargin is set on the params.
                    leftPadding = dip(32)
                    rightPadding = dip(32)
                }

                gravity = Gravity.CENTER
                textSize = 22f
                textColor = getColor(R.color.white)
                text = getLocalizedString(R.string.feed_tutorial_ideal_time_for_repeating)
            }
        }

        textView {
            apply {
                layoutParams = LinearLayout.LayoutParams(
                    wrapContent,
                    wrapContent
                ).apply {
                    // A 95dp margin separates the second message from the button, compared with
                    // 26dp between the two messages.
                    bottomMargin = dip(95)
                    leftPadding = dip(32)
                    rightPadding = dip(32)
                }

                gravity = Gravity.CENTER
                textSize = 22f
                textColor = getColor(R.color.white)
                text = getLocalizedString(R.string.feed_tutorial_in_your_personal_program)
            }
        }

        button {
            apply {
                // The size is fixed at 200 by 48 dp and converted to pixels by dip, so a longer
                // localized label does not widen the button.
                layoutParams = LinearLayout.LayoutParams(
                    dip(200),
                    dip(48)
                )

                isAllCaps = false
                text = getLocalizedString(R.string.feed_tutorial_btn_excellent)
                textSize = 16f
                textColor = getColor(R.color.colorPrimary)
                backgroundResource = R.drawable.bg_button

                // No guard stops repeated taps, so each click calls onExcellentClicked again.
                setOnClickListener {
                    callback.onExcellentClicked()
                }
            }
        }
    }

    // Implemented by the first tutorial step, whose onExcellentClicked calls stepper.setStep().
    interface TutorialCallback {
        fun onExcellentClicked()
    }
}
