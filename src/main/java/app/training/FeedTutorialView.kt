/*
 * Builds a full-screen tutorial page in code with Anko. The page is a vertically centered column
 * on the primary color. It holds two white 22sp messages and a button, and a click on the button
 * is forwarded to the TutorialCallback passed to the constructor.
 */
package app.training

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import com.learn.english.study.vocabulary.memories.R
import org.jetbrains.anko.*

class FeedTutorialView(context: Context, callback: TutorialCallback) : _LinearLayout(context),
		FullScreenCapable {
	// This is always true, so any host that checks FullScreenCapable treats this page as full
	// screen.
	override fun isFullScreen(): Boolean {
		return true
	}

	override fun shouldShowBottomBar(): Boolean {
		return true
	}

	init {
		setOrientation(VERTICAL)
		gravity = Gravity.CENTER

		setBackgroundColor(getColor(R.color.colorPrimary))
		textView {
			layoutParams =
					LinearLayout.LayoutParams(wrapContent, wrapContent).apply {
						// The 25dp gap under the first message is smaller than the 120dp gap under
						// the second, so the two lines read as one block above the button.
						bottomMargin = dip(25)
					}
			setMarginStart(dip(32))
			setMarginEnd(dip(32))
			gravity = Gravity.CENTER
			textSize = 22f
			textColor = getColor(R.color.white)
			text = getLocalizedString(R.string.feed_tutorial_on_first_week)
		}
		textView {
			layoutParams =
					LinearLayout.LayoutParams(wrapContent, wrapContent).apply {
						bottomMargin = dip(120)
					}
			setMarginStart(dip(32))
			setMarginEnd(dip(32))
			gravity = Gravity.CENTER
			textSize = 22f
			textColor = getColor(R.color.white)
			text = getLocalizedString(R.string.feed_tutorial_remember_forever)
		}
		button {
			// The button has a fixed 200x48dp size, converted with dip so it stays the same across
			// screen densities.
			val width = dip(200)
			val height = dip(48)
			layoutParams =
					LinearLayout.LayoutParams(width, height)

			// This keeps the label's own casing instead of the default all-caps button text.
			isAllCaps = false
			text = getLocalizedString(R.string.feed_tutorial_btn_want_remember)
			textSize = 16f
			textColor = getColor(R.color.colorPrimary)
			setBackgroundResource(R.drawable.bg_button)

			setOnClickListener {
				callback.onButtonClick()
			}
		}
	}

	interface TutorialCallback {
		fun onButtonClick()
	}
}
