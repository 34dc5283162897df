/*
 * Builds one TypingTrainingView page per word for a pager, adds it to the container and records it
 * by position so getPage can return it later.
 */
package app.training

import android.util.SparseArray
import android.view.View
import android.view.ViewGroup

class ItemPagerAdapter(private val items: List<Word>) : BasePagerAdapter() {
    private val viewMap by lazy(LazyThreadSafetyMode.NONE) { SparseArray<TypingTrainingView>() }

    override fun getCount() = items.size

    /**
     * instantiateItem returns the page view itself as the key object, so equality with the view
     * identifies the page.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any = createPage(container, position)

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    fun createPage(container: ViewGroup, position: Int): TypingTrainingView {
        val view = TypingTrainingView(container.context, items[position])
        container.addView(view)
        viewMap.put(position, view)
        return view
    }

    fun getPage(position: Int): TypingTrainingView? = viewMap[position]
}
