/*
 * Builds a full-screen vertical layout in code with Anko: a large white line with the learned-word
 * count, a dimmer localized timer hint, and a fixed-size button whose click goes to
 * FirstResultCallback. All content is fixed at construction, so showing a new count needs a new
 * view.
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
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.*

class FirstResultView(
        context: Context,
        learnedWords: Int,
        callback: FirstResultCallback
) : _LinearLayout(context), FullScreenCapable {

    init {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        background = ContextCompat.getDrawable(context, R.drawable.bg_screen)

        textView {
            // The 40dp bottom margin here and the 90dp one below set the vertical spacing between
            // the two texts and the button, all centred by the parent's gravity.
            layoutParams = LinearLayout.LayoutParams(wrapContent, wrapContent).apply {
                bottomMargin = dip(40)
            }
            leftPadding = dip(32)
            rightPadding = dip(32)

            gravity = Gravity.CENTER

            textSize = 24f
            setTextColor(getColor(com.learn.english.study.vocabulary.memories.R.color.white))

            text = learnedWordsText(learnedWords)
        }

        textView {
            layoutParams = LinearLayout.LayoutParams(wrapContent, wrapContent).apply {
                bottomMargin = dip(90)
            }
            leftPadding = dip(32)
            rightPadding = dip(32)

            gravity = Gravity.CENTER

            textSize = 16f
            setTextColor(getColor(com.learn.english.study.vocabulary.memories.R.color.white70))

            text = getLocalizedString(com.learn.english.study.vocabulary.memories.R.string.intensive_training_first_result_timer)
        }

        button {
            // The button is fixed at 200 by 48 dp whatever the label length; isAllCaps is turned
            // off so the localized label keeps its own casing.
            layoutParams = LinearLayout.LayoutParams(dip(200), dip(48))

            isAllCaps = false

            text = getLocalizedString(com.learn.english.study.vocabulary.memories.R.string.intensive_training_first_result_btn_begin)
            setTextColor(getColor(com.learn.english.study.vocabulary.memories.R.color.colorPrimary))
            textSize = 16f

            backgroundResource = R.drawable.bg_button

            setOnClickListener { callback.onContinueClicked() }
        }
    }

    // learnedWords is passed twice, once to pick the plural form and once as the format argument,
    // so 1 and 5 choose different plural entries and each shows its own number.
    private fun learnedWordsText(learnedWords: Int) = getLocalizedQuantityString(
            com.learn.english.study.vocabulary.memories.R.plurals.intensive_training_first_result_success_learned,
            learnedWords,
            learnedWords
    )

    override fun isFullScreen() = true

    override fun shouldShowBottomBar() = true

    interface FirstResultCallback {
        fun onContinueClicked()
    }
}
