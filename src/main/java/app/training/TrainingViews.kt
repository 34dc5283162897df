package app.training

import android.view.Gravity
import android.view.View
import android.view.ViewManager
import android.widget.LinearLayout
import android.widget.TextView
import com.learn.english.study.vocabulary.memories.R

fun ccn.createCardPager(): SwipeToggleView {
  val manager: ViewManager = this
  val context = ccx.bDQ.s(ccx.bDQ.a(manager), 0)
  val pager = SwipeToggleView(context)
  pager.setScrollerDuration()
  pager.layoutParams = LinearLayout.LayoutParams(cby.TT(), cca.r(pager.context, 436))
  cbz.z(pager, cca.r(pager.context, 8))
  // With clipToPadding off, pages are also drawn inside the padding, so neighbouring cards can
  // show at the edges, separated by pageMargin.
  pager.clipToPadding = false
  pager.pageMargin = cca.r(pager.context, 12)
  cbz.C(pager, cca.r(pager.context, 24))
  pager.swipeEnabled = true
  ccx.bDQ.a(manager, pager)
  return pager
}

fun ccn.createDontKnowLabel(): TextView {
  val manager: ViewManager = this
  val label = cbq.bBV.TK().an(ccx.bDQ.s(ccx.bDQ.a(manager), 0)) as TextView
  val params = LinearLayout.LayoutParams(cby.TU(), cby.TU())
  params.gravity = Gravity.END
  label.layoutParams = params
  label.textSize = 14f
  ccc.b(label, label.getColor(R.color.white))
  label.text = label.getLocalizedString(R.string.label_training_dont_know)
  label.isAllCaps = true
  cbz.z(label, cca.r(label.context, 15))
  cbz.A(label, cca.r(label.context, 24))
  // GONE keeps the label out of the layout, taking no space until it is made visible.
  label.visibility = View.GONE
  cbz.B(label, cca.r(label.context, 16))
  ccx.bDQ.a(manager, label)
  return label
}

fun ccn.createOptionsList(): WordGridView {
  val manager: ViewManager = this
  val context = ccx.bDQ.s(ccx.bDQ.a(manager), 0)
  val list = WordGridView(context)
  list.layoutParams = LinearLayout.LayoutParams(cby.TT(), cby.TU())
  cbz.C(list, cca.r(list.context, 15))
  list.addItemDecoration(SpacingItemDecoration(list.context))
  // Created GONE, so the list takes no space until it is shown.
  list.visibility = View.GONE
  ccx.bDQ.a(manager, list)
  return list
}
