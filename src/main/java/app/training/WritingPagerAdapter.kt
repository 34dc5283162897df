/*
 * Supplies a pager with one WritingTrainingView per Word. Each page is created on demand with the
 * shared callback and recorded by position, so callers can reach a live page later through getPage
 * and drive it directly.
 */
package app.training

import android.util.SparseArray
import android.view.View
import android.view.ViewGroup

class WritingPagerAdapter(private val items: List<Word>, private val callback: WritingTrainingView.Callback) : BasePagerAdapter() {

    private val viewMap: SparseArray<WritingTrainingView> by lazy(LazyThreadSafetyMode.NONE) {
        SparseArray<WritingTrainingView>()
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        return createPage(container, position)
    }

    fun createPage(container: ViewGroup, position: Int): WritingTrainingView {
        val view = WritingTrainingView(container.context, items[position], callback)
        container.addView(view)
        // The page is recorded by position so getPage can return it. A later page created at the
        // same position replaces the entry.
        viewMap.put(position, view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    fun getPage(position: Int): WritingTrainingView? {
        return viewMap.get(position)
    }
}
