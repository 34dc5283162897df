/*
 * Pages words for a pager, optionally after a header page that lists already read words. Each word
 * page is a TypingTrainingView recorded by position. The header records null, so getPage(0) gives
 * null when withHeader is set.
 */
package app.training

import android.util.SparseArray
import android.view.View
import android.view.ViewGroup

class ReadingPagerAdapter(
    private val items: List<Word>,
    private val readWords: List<Word>,
    private val withHeader: Boolean
) : BasePagerAdapter() {
    private val viewMap by lazy(LazyThreadSafetyMode.NONE) { SparseArray<TypingTrainingView>() }

    /**
     * With a header, five items give six pages.
     */
    override fun getCount() = if (withHeader) items.size + 1 else items.size

    /**
     * This works because instantiateItem returns the page view as its key object.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any = createPage(container, position)

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    fun createPage(container: ViewGroup, position: Int): ViewGroup {
        return if (withHeader) {
            // The first page lists the already read words and has no training view
            if (position == 0) {
                val wordListView = WordListView(container.context, readWords)
                container.addView(wordListView)
                viewMap.put(position, null)
                wordListView
            } else {
                // Pages shift by one after the header: position 3 shows items[2].
                val view = TypingTrainingView(container.context, items[position - 1])
                container.addView(view)
                viewMap.put(position, view)
                view
            }
        } else {
            val view = TypingTrainingView(container.context, items[position])
            container.addView(view)
            viewMap.put(position, view)
            view
        }
    }

    /**
     * Returns null for positions never created and for the header page.
     */
    fun getPage(position: Int): TypingTrainingView? = viewMap[position]
}
