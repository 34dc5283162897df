/*
 * Builds, in code with Anko, a full-screen vertical layout that reports the right answers out of a
 * total, adds a follow-up line and offers two buttons. The view keeps no state of its own. Each
 * button forwards its click to the callback given at construction, and the owner decides which
 * step follows.
 */
package app.training

import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.Gravity
import android.widget.LinearLayout
import com.learn.english.study.vocabulary.memories.R
import org.jetbrains.anko.*

class FinalTrainingIntermediateResultsView(
        context: Context,
        right: Int,
        total: Int,
        callback: IntermediateResultsCallback
) : _LinearLayout(context), FullScreenCapable {

    // The caller implements this to learn which button was pressed; each click calls exactly one
    // of its methods.
    interface IntermediateResultsCallback {
        fun onYesClicked()
        fun onNoClicked()
    }

    // Both flags report true; how they are applied is up to the host that reads FullScreenCapable.
    override fun shouldShowBottomBar() = true
    override fun isFullScreen() = true

    init {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        background = ContextCompat.getDrawable(context, R.drawable.bg_screen)

        textView {
            gravity = Gravity.CENTER
            textSize = 24f
            textColor = getColor(R.color.white)
            val str = getLocalizedString(R.string.final_training_overall_results)
            // String.format fills the template's placeholders in order with right, then total, so
            // the resource must expect two integers in that order.
            text = String.format(str, right, total)
            topPadding = dip(40)
            leftPadding = dip(32)
            rightPadding = dip(32)
        }

        textView {
            gravity = Gravity.CENTER
            textSize = 18f
            textColor = getColor(R.color.white70)
            text = getLocalizedString(R.string.final_training_overall_results_next)
            topPadding = dip(40)
            leftPadding = dip(32)
            rightPadding = dip(32)
        }

        linearLayout {
            gravity = Gravity.CENTER

            button {
                isAllCaps = false
                // Yes comes first here with the accent background, while the intro view puts no
                // first.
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
