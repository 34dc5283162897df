/*
 * Anko DSL extensions that add training-screen widgets to a _LinearLayout: a swipeable pager, a
 * "don't know" label and a suggestion grid. The label and the grid start GONE, so callers must
 * show them.
 */
package app.training

import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.learn.english.study.vocabulary.memories.R
import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko.bottomPadding
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.topPadding
import org.jetbrains.anko.wrapContent

fun _LinearLayout.createTrainingPager(): SwipeToggleView {

    // Theme 0 keeps the parent's theme; setScrollerDuration runs at construction, before the
    // layout params are set.
    return ankoView({ SwipeToggleView(it).apply { setScrollerDuration() } }, 0) {
        lparams(matchParent, dip(436))
        topPadding = dip(8)
        clipToPadding = false
        pageMargin = dip(12)
        horizontalPadding = dip(24)
        // Swiping is enabled at creation.
        swipeEnabled = true
    }

}

fun _LinearLayout.createDontKnowButton(): TextView = textView {
    lparams(wrapContent, wrapContent) {
        gravity = Gravity.END
    }
    textSize = 14F
    textColor = getColor(R.color.white)
    text = getLocalizedString(R.string.label_training_dont_know)
    setAllCaps(true)
    topPadding = dip(15)
    leftPadding = dip(24)
    bottomPadding = dip(16)
    // Stays hidden until a caller makes it visible.
    visibility = View.GONE
}

fun _LinearLayout.createSuggestionList(): WordGridView {

    return ankoView({ WordGridView(it) }, 0) {
        lparams(matchParent, wrapContent)
        horizontalPadding = dip(15)
        addItemDecoration(SpacingItemDecoration(context))
        visibility = View.GONE
    }

}
