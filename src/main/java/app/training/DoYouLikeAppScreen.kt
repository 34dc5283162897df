/*
 * Builds a full-screen prompt asking whether the user likes the app, with three choices that each
 * call one DoYouLikeAppListener method. The outer vertical layout holds a weighted inner block
 * (icon, question, like and dislike buttons) and a "don't ask" text at the bottom. Clicks go
 * through three small nested listener classes that each hold only the callback, so the screen
 * itself keeps no state.
 */
package app.training

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.learn.english.study.vocabulary.memories.R
import org.jetbrains.anko.*

class DoYouLikeAppScreen(
    context: Context,
    callback: DoYouLikeAppListener
) : _LinearLayout(context), FullScreenCapable {
    override fun shouldShowBottomBar(): Boolean
        = false
    override fun isFullScreen(): Boolean
        = true

    init {
        orientation = LinearLayout.VERTICAL
        backgroundColor = getColor(R.color.colorAccent)

        // Height 0 with weight 1 gives this block all the space left after the bottom text. Its
        // centered content therefore sits in the middle of that area, and the don't-ask text stays
        // at the bottom.
        verticalLayout {
            gravity = Gravity.CENTER

            imageView {
                styledImageAttr(R.drawable.ic_like)
            }

            textView {
                gravity = Gravity.CENTER
                textSize = 26f
                textColor = getColor(R.color.white)
                text = getLocalizedString(R.string.rate_us_do_you_like_app)
                topMargin = dip(35)
                bottomMargin = dip(60)
                leftMargin = dip(32)
                rightMargin = dip(32)
            }

            button {
                allCaps = false
                text = getLocalizedString(R.string.rate_us_btn_like)
                textSize = 16f
                textColor = getColor(R.color.colorAccent)
                backgroundAttr(R.drawable.bg_button)

                setOnClickListener(LikeClickListener(callback))
            }.lparams(dip(216), dip(48)) {
                bottomMargin = dip(24)
            }

            button {
                allCaps = false
                text = getLocalizedString(R.string.rate_us_btn_dislike)
                textSize = 16f
                textColor = getColor(R.color.white)
                backgroundAttr(R.drawable.bg_button_rate)

                setOnClickListener(DislikeClickListener(callback))
            }.lparams(dip(216), dip(48))
        }.lparams(matchParent, 0) {
            weight = 1f
        }

        // Works as a third, text-styled button; its 28 dp bottom margin keeps it off the screen
        // edge.
        textView {
            gravity = Gravity.CENTER
            textSize = 16f
            textColor = getColor(R.color.white)
            text = getLocalizedString(R.string.rate_us_btn_dont_ask)
            bottomMargin = dip(28)

            setOnClickListener(DontAskClickListener(callback))
        }
    }

    // A named class rather than an anonymous object; it keeps only the listener reference passed
    // in.
    private class LikeClickListener(private val listener: DoYouLikeAppListener) : View.OnClickListener {
        override fun onClick(view: View) {
            listener.onLikeClicked()
        }
    }

    private class DislikeClickListener(private val listener: DoYouLikeAppListener) : View.OnClickListener {
        override fun onClick(view: View) {
            listener.onDislikeClicked()
        }
    }

    private class DontAskClickListener(private val listener: DoYouLikeAppListener) : View.OnClickListener {
        override fun onClick(view: View) {
            listener.onDontAskClicked()
        }
    }

    interface DoYouLikeAppListener {
        fun onLikeClicked()

        fun onDislikeClicked()

        fun onDontAskClicked()
    }
}
