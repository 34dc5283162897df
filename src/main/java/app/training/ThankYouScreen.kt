package app.training

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.learn.english.study.vocabulary.memories.R

/**
 * Shown after a like answer. It offers rating in the store or skipping.
 */
class ThankYouScreen(
    context: Context,
    callback: ThankYouListener
) : BaseLinearLayout(context), FullScreenCapable {
    override val shouldShowBottomBar: Boolean
        get() = false
    override val isFullScreen: Boolean
        get() = true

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
            leftMargin = dp(32)
            rightMargin = dp(32)
            topMargin = dp(32)
            bottomMargin = dp(62)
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
        }.lparams(dp(216), dp(56)) {
            bottomMargin = dp(16)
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
                        // Skip reports onCancelClicked, the same method name that
                        // AskWhatsWrongListener uses.
                        callback.onCancelClicked()
                    }
                }
            )
        }.lparams(dp(216), dp(48))
    }

    interface ThankYouListener {
        fun onRateInStoreClicked()

        fun onCancelClicked()
    }
}
