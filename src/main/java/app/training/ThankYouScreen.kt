/*
 * Builds the full-screen thank-you view that the store-rating stage shows after the user says they
 * like the app. The init block stacks and centers an icon, a message and two buttons. Each button
 * calls one ThankYouListener method and leaves the next step to the listener. Apart from the click
 * handlers, the view holds no state.
 */
package app.training

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.learn.english.study.vocabulary.memories.R
import org.jetbrains.anko.*

class ThankYouScreen(
    context: Context,
    callback: ThankYouListener
) : _LinearLayout(context), FullScreenCapable {
    override fun shouldShowBottomBar(): Boolean
        = false
    override fun isFullScreen(): Boolean
        = true

    init {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        backgroundColor = getColor(R.color.colorAccent)

        imageView {
            styledImageAttr(R.drawable.ic_thank_you)
        }

        textView {
            gravity = Gravity.CENTER
            textSize = 26f
            textColor = getColor(R.color.white)
            text = getLocalizedString(R.string.rate_us_thx_you_too)
            leftMargin = dip(32)
            rightMargin = dip(32)
            topMargin = dip(32)
            bottomMargin = dip(62)
        }

        button {
            allCaps = false
            text = getLocalizedString(R.string.rate_us_btn_rate_in_store)
            textSize = 16f
            textColor = getColor(R.color.colorAccent)
            backgroundAttr(R.drawable.bg_button)

            setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(view: View) {
                        callback.onRateInStoreClicked()
                    }
                }
            )
        }.lparams(dip(216), dip(56)) {
            // The 16 dp gap here is smaller than the 24 dp gap on the other rating screens, and
            // the skip button below is 48 dp tall rather than 56.
            bottomMargin = dip(16)
        }

        button {
            allCaps = false
            text = getLocalizedString(R.string.rate_us_btn_skip)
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
        }.lparams(dip(216), dip(48))
    }

    // Implemented by the store-rating stage: rating leads to the store-page step, and cancelling
    // turns off the rate-us prompt.
    interface ThankYouListener {
        fun onRateInStoreClicked()

        fun onCancelClicked()
    }
}
