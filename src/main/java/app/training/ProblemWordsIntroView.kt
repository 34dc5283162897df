/*
 * Builds the problem-word intro screen in code with Anko. It is a vertical, centred column on the
 * screen background. It holds a title stating how many words need training, a train button, a
 * later button, and a tappable how-it-works label. Each click goes to the IntroCallback passed in,
 * so the view holds no flow logic and the step bindings decide what each button does. It reports
 * that the bottom bar stays visible and that it is not full screen.
 */
package app.training

import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.Gravity
import android.widget.LinearLayout
import com.learn.english.study.vocabulary.memories.R
import org.jetbrains.anko.button
import org.jetbrains.anko.dip
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.rightPadding
import org.jetbrains.anko.textView
import org.jetbrains.anko.topPadding
import org.jetbrains.anko.*

class ProblemWordsIntroView(context: Context, count: Int, callback: IntroCallback) : _LinearLayout(context), FullScreenCapable {
    override fun shouldShowBottomBar(): Boolean {
        return true
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    // In the shown step bindings, each of these methods either starts a feed step or opens a
    // screen.
    interface IntroCallback {
        fun onStartTrainingClicked()
        fun onLaterClicked()
        fun onInfoClicked()
    }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        background = ContextCompat.getDrawable(context, R.drawable.bg_screen)

        textView {
            gravity = Gravity.CENTER
            textSize = 24f
            setTextColor(getColor(R.color.white))
            // count both picks the plural form and fills the format argument, so 3 selects the
            // plural text and shows 3 in it.
            text = getLocalizedQuantityString(R.plurals.label_problem_words_train_it, count, count)
            topPadding = dip(60)
            leftPadding = dip(32)
            rightPadding = dip(32)
        }

        button {
            // Both buttons are 200 by 48 dp. This one has 30 dp below it, and the later button has
            // 50 dp below it before the label.
            layoutParams = LinearLayout.LayoutParams(dip(200), dip(48)).apply {
                bottomMargin = dip(30)
            }
            allCaps = false
            textSize = 16f
            text = getLocalizedString(R.string.problem_words_intro_btn_train)
            setTextColor(getColor(R.color.colorPrimary))
            setBackgroundResource(R.drawable.bg_button)
            setOnClickListener { callback.onStartTrainingClicked() }
        }

        button {
            layoutParams = LinearLayout.LayoutParams(dip(200), dip(48)).apply {
                bottomMargin = dip(50)
            }

            allCaps = false
            text = getLocalizedString(R.string.problem_words_intro_btn_later)
            textSize = 16f
            setTextColor(getColor(R.color.colorPrimary))
            setBackgroundResource(R.drawable.bg_button)

            setOnClickListener {
                callback.onLaterClicked()
            }
        }

        textView {
            gravity = Gravity.CENTER
            textSize = 16f
            setTextColor(getColor(R.color.white))
            text = getLocalizedString(R.string.problem_words_intro_btn_how_it_work)
            setOnClickListener {
                callback.onInfoClicked()
            }
        }
    }
}
