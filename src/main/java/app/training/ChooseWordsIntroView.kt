/*
 * Builds a vertical, centred screen with Anko's layout DSL, holding an icon, a text stating how
 * many words to pick, and a button. The button only forwards the click to the ChooseWordsCallback
 * it was given, so the step that shows the view decides what happens next.
 */
package app.training

import android.content.Context
import android.support.v4.content.ContextCompat
import com.learn.english.study.vocabulary.memories.R
import android.view.Gravity
import android.widget.LinearLayout
import org.jetbrains.anko.*

class ChooseWordsIntroView(context: Context, wordsCount: Int, chooseWordsCallback: ChooseWordsIntroView.ChooseWordsCallback) : _LinearLayout(context), FullScreenCapable {

    init {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        background = ContextCompat.getDrawable(context, R.drawable.bg_screen)
        imageView {
            topPadding = dip(5)
            bottomPadding = dip(5)
            imageResource = R.drawable.ic_choose_words
        }.lparams {
            width = dip(80)
            height = dip(80)
        }

        textView {
            leftPadding = dip(40)
            rightPadding = dip(40)
            gravity = Gravity.CENTER
            textSize = 24f
            textColor = getColor(com.learn.english.study.vocabulary.memories.R.color.white)
            // The count is fixed when the view is constructed; showing a different number needs a
            // new view.
            text = getLocalizedQuantityString(com.learn.english.study.vocabulary.memories.R.plurals.pick_new_words, wordsCount, wordsCount)
        }.lparams {
            topMargin = dip(40)
            bottomMargin = dip(125)
        }

        button {
            setAllCaps(false)
            textSize = 16f
            text = getLocalizedString(com.learn.english.study.vocabulary.memories.R.string.feed_btn_choose)
            textColor = getColor(com.learn.english.study.vocabulary.memories.R.color.colorPrimary)
            backgroundResource = R.drawable.bg_button
            // The callback is held only by this listener, so the view keeps no other reference to
            // it.
            setOnClickListener { chooseWordsCallback.onChooseClicked() }
        }.lparams {
            width = dip(200)
            height = dip(48)
        }
    }

    // Reported to the host through FullScreenCapable: unlike GiftOfferView, this screen is not
    // full screen and keeps the bottom bar.
    override fun isFullScreen(): Boolean {
        return false
    }

    override fun shouldShowBottomBar(): Boolean = true
    // ChooseWordsIntroStepFactory implements this so that a click finishes the current feed step.
    interface ChooseWordsCallback {
        fun onChooseClicked()
    }
}
