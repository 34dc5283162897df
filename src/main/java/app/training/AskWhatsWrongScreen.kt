/*
 * Builds a full-screen vertical layout, with no bottom bar, that asks the user what is wrong and
 * offers two choices. The init block creates the views in order with Anko's DSL: an icon, a
 * centered message, then a write-feedback button and a decline button. Each button passes its
 * click straight to the AskWhatsWrongListener given to the constructor. The screen keeps no state
 * of its own and leaves all navigation to that listener.
 */
package app.training

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.learn.english.study.vocabulary.memories.R
import org.jetbrains.anko.*

class AskWhatsWrongScreen(
    context: Context,
    callback: AskWhatsWrongListener
) : _LinearLayout(context), FullScreenCapable {
    override fun shouldShowBottomBar(): Boolean
        = false
    override fun isFullScreen(): Boolean
        = true

    init {
        orientation = LinearLayout.VERTICAL
        // Centering the root layout keeps the icon, text and buttons together as one group in the
        // middle of the screen.
        gravity = Gravity.CENTER
        backgroundColor = getColor(R.color.colorAccent)

        imageView {
            styledImageAttr(R.drawable.ic_whats_wrong)
        }

        textView {
            gravity = Gravity.CENTER
            textSize = 26f
            textColor = getColor(R.color.white)
            text = getLocalizedString(R.string.rate_us_ask_whats_wrong)
            leftMargin = dip(32)
            rightMargin = dip(32)
            topMargin = dip(36)
            bottomMargin = dip(62)
        }

        button {
            allCaps = false
            text = getLocalizedString(R.string.rate_us_btn_yes_write)
            textSize = 16f
            textColor = getColor(R.color.colorAccent)
            backgroundAttr(R.drawable.bg_button)

            setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(view: View) {
                        callback.onWriteFeedbackClicked()
                    }
                }
            )
        }.lparams(dip(216), dip(56)) {
            bottomMargin = dip(24)
        }

        button {
            allCaps = false
            text = getLocalizedString(R.string.rate_us_btn_no)
            textSize = 16f
            textColor = getColor(R.color.white)
            backgroundAttr(R.drawable.bg_button_rate)

            setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(view: View) {
                        callback.onCancelClicked()
                    }
                }
            )
        }.lparams(dip(216), dip(56))
    }

    // Implemented by the what's-wrong stage; each method belongs to exactly one button.
    interface AskWhatsWrongListener {
        fun onWriteFeedbackClicked()

        fun onCancelClicked()
    }
}
