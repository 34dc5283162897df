package app.training

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import com.learn.english.study.vocabulary.memories.R

/**
 * Full-screen onboarding page: two centred white lines of text over the primary colour, then a
 * button. The view never advances by itself.
 */
class FeedTutorialView(context: Context, callback: TutorialCallback) : BaseLinearLayout(context),
		FullScreenCapable {
	override fun isFullScreen(): Boolean {
		return true
	}

	override fun shouldShowBottomBar(): Boolean {
		return true
	}

	init {
		setOrientation(VERTICAL)
		gravity = Gravity.CENTER

		setBackgroundColor(color(R.color.colorPrimary))
		textView {
			layoutParams =
					LinearLayout.LayoutParams(layoutSize(), layoutSize()).apply {
						bottomMargin = toPixels(25)
					}
			setMarginStart(toPixels(32))
			setMarginEnd(toPixels(32))
			gravity = Gravity.CENTER
			textSize = 22f
			textColor = color(R.color.white)
			text = str(R.string.feed_tutorial_on_first_week)
		}
		textView {
			layoutParams =
					LinearLayout.LayoutParams(layoutSize(), layoutSize()).apply {
						// The larger bottom margin sets the text block apart from the button below
						// it.
						bottomMargin = toPixels(120)
					}
			setMarginStart(toPixels(32))
			setMarginEnd(toPixels(32))
			gravity = Gravity.CENTER
			textSize = 22f
			textColor = color(R.color.white)
			text = str(R.string.feed_tutorial_remember_forever)
		}
		button {
			val width = toPixels(200)
			val height = toPixels(48)
			layoutParams =
					LinearLayout.LayoutParams(width, height)

			isAllCaps = false
			text = str(R.string.feed_tutorial_btn_want_remember)
			textSize = 16f
			textColor = color(R.color.colorPrimary)
			setBackgroundResource(R.drawable.bg_button)

			// What happens after the click is decided entirely by the callback.
			setOnClickListener {
				callback.onButtonClick()
			}
		}
	}

	interface TutorialCallback {
		fun onButtonClick()
	}
}
