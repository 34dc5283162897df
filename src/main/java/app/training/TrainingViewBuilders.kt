/*
 * Anko builder extensions create and configure each part of the training screen inside a
 * _LinearLayout, plus small helpers on View and EditText. Each builder adds its child to the
 * receiving layout and returns it, so TrainingView can keep the reference in its fields. The
 * trailing one-line functions only forward to other extensions on the same receiver.
 */
package app.training

import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.support.v4.view.ViewPager
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toolbar
import com.learn.english.study.vocabulary.memories.R
import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.bottomPadding
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.include
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.rightPadding
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.topPadding
import org.jetbrains.anko.wrapContent

/**
 * The toolbar is inflated from a layout file; returning true from the menu listener marks the
 * click as handled.
 */
internal fun _LinearLayout.createTranslateToolbar(onMenuClick: () -> Unit): Toolbar =
        include<Toolbar>(R.layout.toolbar) {
            title = getLocalizedString(R.string.title_training)
            backgroundResource = R.drawable.ic_toolbar
            setTitleTextColor(Color.WHITE)
            inflateMenu(R.menu.construct_word_menu)
            setOnMenuItemClickListener { onMenuClick(); true }
        }

internal fun _LinearLayout.createViewPager(): SwipeToggleView =
        ankoView({ SwipeToggleView(it).apply { setScrollerDuration() } }, 0) {
            // The pager has a fixed height of 232dp, whatever its pages contain.
            layoutParams = LinearLayout.LayoutParams(matchParent, dip(232))
            topPadding = dip(8)
            // neighbouring pages stay visible inside the horizontal padding
            clipToPadding = false
            // The pages sit 12dp apart, and each has 24dp of padding on either side for the
            // neighbours to show through.
            pageMargin = dip(12)
            horizontalPadding = dip(24)
            // With swiping off, pages change only through code such as setCurrentItem.
            swipeEnabled = false
        }

internal fun _LinearLayout.createTranslateDontKnowLabel(): TextView = textView {
    layoutParams = LinearLayout.LayoutParams(wrapContent, wrapContent).apply {
        // END gravity places the label at the trailing edge of the vertical layout.
        gravity = Gravity.END
    }
    textSize = 14f
    textColor = getColor(R.color.white)
    text = getLocalizedString(R.string.label_training_dont_know)
    setAllCaps(true)
    topPadding = dip(15)
    rightPadding = dip(24)
    bottomPadding = dip(16)
}

internal fun _LinearLayout.createLettersRecycler(): WordGridView =
        ankoView({ WordGridView(it) }, 0) {
            layoutParams = LinearLayout.LayoutParams(matchParent, wrapContent)
            horizontalPadding = dip(15)
            // Spacing between grid cells comes from the item decoration.
            addItemDecoration(SpacingItemDecoration(context))
        }

internal fun EditText.showCursorWhenTyped() {
    addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Null or whitespace-only text counts as empty, so typing only spaces keeps the cursor
            // hidden and any visible character shows it.
            val hasText = s?.isNotBlank() ?: false
            isCursorVisible = hasText
        }
    })
}

internal fun View.hideSoftKeyboard() = hideKeyboard()

internal fun View.fadeOut() = hide()

internal fun View.fadeIn() = enable()

internal fun View.getString(id: Int) = getLocalizedString(id)

internal fun ViewPager.selectPage(item: Int, smoothScroll: Boolean) = setCurrentItem(item, smoothScroll)
