/*
 * Builds three child views inside an Anko _LinearLayout and returns each one so the caller can
 * keep a reference to it. Each builder takes the parent's context through AnkoInternals, creates
 * and configures the view, then adds it to the parent. The label and the list start GONE, so they
 * take no space until a caller shows them.
 */
package app.training

import android.view.Gravity
import android.view.View
import android.view.ViewManager
import android.widget.LinearLayout
import android.widget.TextView
import com.learn.english.study.vocabulary.memories.R
import org.jetbrains.anko.*
import org.jetbrains.anko.internals.AnkoInternals

fun _LinearLayout.createCardPager(): SwipeToggleView {
  val manager: ViewManager = this
  val context = AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(manager), 0)
  val pager = SwipeToggleView(context)
  pager.setScrollerDuration()
  pager.layoutParams = LinearLayout.LayoutParams(matchParent, pager.context.dip(436))
  pager.topPadding = pager.context.dip(8)
  // With clipping off, content can draw into the 8dp top padding and the 24dp side padding instead
  // of being cut at the padding edge.
  pager.clipToPadding = false
  pager.pageMargin = pager.context.dip(12)
  pager.horizontalPadding = pager.context.dip(24)
  pager.swipeEnabled = true
  // Adding the view last means the parent receives it with its layout params and padding already
  // set.
  AnkoInternals.addView(manager, pager)
  return pager
}

fun _LinearLayout.createDontKnowLabel(): TextView {
  val manager: ViewManager = this
  val label = TextView(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(manager), 0)) as TextView
  val params = LinearLayout.LayoutParams(wrapContent, wrapContent)
  // This gravity sets where the parent places the label, not where the text sits inside it.
  params.gravity = Gravity.END
  label.layoutParams = params
  label.textSize = 14f
  label.setTextColor(label.getColor(R.color.white))
  label.text = label.getLocalizedString(R.string.label_training_dont_know)
  label.isAllCaps = true
  label.topPadding = label.context.dip(15)
  label.rightPadding = label.context.dip(24)
  label.visibility = View.GONE
  label.bottomPadding = label.context.dip(16)
  AnkoInternals.addView(manager, label)
  return label
}

fun _LinearLayout.createOptionsList(): WordGridView {
  val manager: ViewManager = this
  val context = AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(manager), 0)
  val list = WordGridView(context)
  list.layoutParams = LinearLayout.LayoutParams(matchParent, wrapContent)
  list.horizontalPadding = list.context.dip(15)
  list.addItemDecoration(SpacingItemDecoration(list.context))
  list.visibility = View.GONE
  AnkoInternals.addView(manager, list)
  return list
}
