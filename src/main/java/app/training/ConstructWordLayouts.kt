/*
 * Builds the training screen's widgets as extension functions on an Anko linear layout; each adds
 * one child and returns it so the caller can keep a reference. The screen stacks a toolbar, a card
 * pager the user can't swipe, an end-aligned "don't know" label and a word grid, in the order the
 * functions are called.
 */
package app.training

import android.graphics.Color
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toolbar

import com.learn.english.study.vocabulary.memories.R

import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.bottomPadding
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.include
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.rightPadding
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.topPadding
import org.jetbrains.anko.wrapContent

fun _LinearLayout.createToolbar(
    onMenuClick: () -> Unit
): Toolbar = include<Toolbar>(R.layout.toolbar) {
    title = getLocalizedString(R.string.title_training)
    backgroundResource = R.drawable.ic_toolbar
    setTitleTextColor(Color.WHITE)
    inflateMenu(R.menu.construct_word_menu)
    // Every menu item runs the same callback, and returning true marks the click as handled.
    setOnMenuItemClickListener {
        onMenuClick()
        true
    }
}

fun _LinearLayout.createWordCardPager(): SwipeToggleView =
    ankoView({ SwipeToggleView(it).apply { setScrollerDuration() } }, theme = 0) {
        layoutParams = LinearLayout.LayoutParams(matchParent, dip(224))
        leftPadding = dip(8)
        // Together with the left padding, turning clipToPadding off leaves the neighbouring card
        // partly visible.
        clipToPadding = false
        pageMargin = dip(12)
        bottomPadding = dip(24)
        // With swiping off, pages change only through calls from code.
        swipeEnabled = false
    }

fun _LinearLayout.createWordDontKnowButton(): TextView =
    textView {
        layoutParams = LinearLayout.LayoutParams(wrapContent, wrapContent).apply {
            gravity = Gravity.END
        }
        textSize = 14f
        textColor = getColor(R.color.white)
        text = getLocalizedString(R.string.label_training_dont_know)
        setAllCaps(true)
        leftPadding = dip(15)
        topPadding = dip(24)
        rightPadding = dip(16)
    }

fun _LinearLayout.createWordList(): WordGridView = ankoView({ WordGridView(it) }, theme = 0) {
    // The match_parent height lets the grid take whatever space the earlier children leave.
    layoutParams = LinearLayout.LayoutParams(matchParent, matchParent)
    bottomPadding = dip(15)
    addItemDecoration(SpacingItemDecoration(context))
}
