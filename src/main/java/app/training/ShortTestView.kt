/*
 * Builds a vertical onboarding panel in code with Anko: an image, a title, a start button and a
 * cancel text link, centred on an accent background. Taps are forwarded to the ShortTestCallback
 * given to the constructor, so the host decides what starting or cancelling does. Injection runs
 * only once the view is attached to a window.
 */
package app.training

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.learn.english.study.vocabulary.memories.R
import com.quavatia.App
import javax.inject.Inject
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.bottomPadding
import org.jetbrains.anko.button
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.imageView
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.rightPadding
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.topPadding
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.*

class ShortTestView(context: Context, callback: ShortTestCallback) : _LinearLayout(context), FullScreenCapable {
    // Filled by injection in onAttachedToWindow, so it is not available during construction or
    // while the view is detached.
    @Inject
    lateinit var appPreference: PreferenceStore

    // Holds the title TextView created in init; it is assigned once during construction.
    private lateinit var titleText: TextView

    init {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        backgroundColor = getColor(R.color.colorAccentBg)
        imageView {
            imageResource = R.drawable.ic_short_test
            layoutParams = LinearLayout.LayoutParams(dip(100), dip(100))
            topPadding = dip(5)
            bottomPadding = dip(5)
        }
        titleText = textView {
            leftPadding = dip(32)
            rightPadding = dip(32)
            layoutParams = LinearLayout.LayoutParams(matchParent, wrapContent).apply {
                topMargin = dip(32)
                bottomMargin = dip(80)
            }
            gravity = Gravity.CENTER
            textSize = 20f
            // Adds 4 pixels of extra space between lines while keeping the TextView's current line
            // spacing multiplier.
            setLineSpacing(4f, lineSpacingMultiplier)
            textColor = getColor(R.color.white)
            text = getLocalizedString(R.string.onboarding_short_test)
        }
        button {
            setAllCaps(false)
            gravity = Gravity.CENTER
            textSize = 16f
            textColor = getColor(R.color.colorAccent)
            text = getLocalizedString(R.string.onboarding_short_test_button)
            backgroundResource = R.drawable.bg_panel
            // LinearLayout margins add up, so this 30dp top margin plus the title's 80dp bottom
            // margin gives 110dp between title and button.
            layoutParams = LinearLayout.LayoutParams(dip(232), dip(48)).apply {
                topMargin = dip(30)
            }
            setOnClickListener {
                callback.onStartTest()
            }
        }
        textView {
            leftPadding = dip(32)
            rightPadding = dip(32)
            layoutParams = LinearLayout.LayoutParams(matchParent, wrapContent).apply {
                topMargin = dip(32)
            }
            text = getLocalizedString(R.string.onboarding_short_test_cancel)
            textColor = getColor(R.color.white)
            textSize = 16f
            letterSpacing = 0.02f
            gravity = Gravity.CENTER
            setOnClickListener {
                callback.onCancel()
            }
        }
    }

    // Injection is deferred to attach time and runs again on every re-attach.
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        App.appComponent.inject(this)
    }

    // Fixed answers for the host: the bottom bar stays visible and the view is not shown full
    // screen.
    override fun shouldShowBottomBar() = true

    override fun isFullScreen() = false

    // Implemented by the host to react to the start button and the cancel text.
    interface ShortTestCallback {
        fun onStartTest()
        fun onCancel()
    }
}
