/*
 * Supplies ViewPager pages: an optional word-list header at position 0, then one ChoiceStageView
 * per question. Each created page is recorded by position, so callers can reach it later through
 * getPageAt to mark answers.
 */
package app.training

import android.support.v4.view.PagerAdapter
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import kotlin.LazyThreadSafetyMode

class StagePagerAdapter(
  private val items: List<TranslationTrainingPresenter.Question>,
  private val onAnswerClick: (stageIndex: Int, index: Int) -> Unit,
  private val words: List<Word>,
  private val hasHeader: Boolean
) : PagerAdapter() {

  private val viewMap by lazy(LazyThreadSafetyMode.NONE) { SparseArray<ChoiceStageView>() }

  override fun instantiateItem(container: ViewGroup, position: Int): Any {
    return createPage(container, position)
  }

  override fun isViewFromObject(view: View, obj: Any) = view == obj

  /**
   * With a header and 3 questions the count is 4, and position 2 maps to stageIndex 1 in
   * createPage.
   */
  override fun getCount() = if (hasHeader) items.size + 1 else items.size

  fun createPage(container: ViewGroup, position: Int): ViewGroup {
    return if (position == 0 && hasHeader) {
      val page = WordListView(container.context, words)
      container.addView(page)
      // The header slot is stored as null, so getPageAt returns null for it, as it does for
      // positions never created.
      viewMap.put(position, null)
      page
    } else {
      val stageIndex = if (hasHeader) position - 1 else position
      val page = ChoiceStageView(container.context, items[stageIndex], onAnswerClick, stageIndex)
      container.addView(page)
      viewMap.put(position, page)
      page
    }
  }

  override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
    container.removeView(view as View)
  }

  fun getPageAt(position: Int): ChoiceStageView? = viewMap[position]

}
