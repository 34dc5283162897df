/*
 * Builds the full-screen overall results screen for the final training: correct answers out of the
 * total, a line about repeating all words, and yes and no buttons. The layout matches the
 * intermediate results view except for the second text and the callback type. Clicks are only
 * forwarded to the callback, which chooses the next step.
 */
package app.training

import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.Gravity
import android.widget.LinearLayout
import com.learn.english.study.vocabulary.memories.R
import org.jetbrains.anko.*

class FinalTrainingOverallResultsView(
        context: Context,
        correct: Int,
        total: Int,
        callback: OverallResultsCallback
) : _LinearLayout(context), FullScreenCapable {

    // Both flags report true; the host that reads FullScreenCapable decides how they apply.
    override fun shouldShowBottomBar() = true
    override fun isFullScreen() = true

    // The owner supplies this to choose the next step; the method order here differs from the
    // button order below, and that has no effect.
    interface OverallResultsCallback {
        fun onNoClicked()
        fun onYesClicked()
    }

    init {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        background = ContextCompat.getDrawable(context, R.drawable.bg_screen)

        textView {
            gravity = Gravity.CENTER
            textSize = 24f
            textColor = getColor(R.color.white)
            val str = getLocalizedString(R.string.final_training_overall_results)
            // The template's two placeholders are filled with correct, then total, so 15 and 20
            // read as 15 of 20 words right.
            text = String.format(str, correct, total)
            topPadding = dip(40)
            leftPadding = dip(32)
            rightPadding = dip(32)
        }

        textView {
            gravity = Gravity.CENTER
            textSize = 18f
            textColor = getColor(R.color.white70)
            text = getLocalizedString(R.string.final_training_overall_results_we_repeat_all_words)
            topPadding = dip(40)
            leftPadding = dip(32)
            rightPadding = dip(32)
        }

        // The button row wraps its width and matches the parent's height, with both buttons
        // centred at 120 by 50 dp and 12 dp margins.
        linearLayout {
            gravity = Gravity.CENTER

            button {
                isAllCaps = false
                text = getLocalizedString(R.string.final_training_intro_btn_yes)

                textSize = 16f
                textColor = getColor(R.color.white)
                backgroundResource = R.drawable.bg_button_accent

                setOnClickListener { callback.onYesClicked() }
            }.lparams(dip(120), dip(50)) {
                margin = dip(12)
            }

            button {
                isAllCaps = false
                text = getLocalizedString(R.string.final_training_intro_btn_no)

                textSize = 16f
                textColor = getColor(R.color.colorPrimary)
                backgroundResource = R.drawable.bg_button

                setOnClickListener { callback.onNoClicked() }
            }.lparams(dip(120), dip(50)) {
                margin = dip(12)
            }
        }.lparams(wrapContent, matchParent)
    }
}
