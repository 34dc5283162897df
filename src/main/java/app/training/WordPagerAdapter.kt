/*
 * Builds the pages of a word pager on demand. When hasReadingPage is set, position 0 is a
 * WordListView of readWords and later positions shift back by one into items; otherwise each
 * position maps straight to items. Each created page is stored in a SparseArray keyed by position
 * so getPage can return it later.
 */
package app.training

import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import kotlin.LazyThreadSafetyMode

class WordPagerAdapter(private val items: List<Word>, private val callback: WordTrainingView.Callback, private val readWords: List<Word>, private val hasReadingPage: Boolean) : BasePagerAdapter() {


    private val viewMap by lazy(LazyThreadSafetyMode.NONE) { SparseArray<WordTrainingView>() }

    /**
     * instantiateItem returns the page view itself, so comparing by equality is enough to match a
     * view to its key.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any = createPage(container, position)

    fun createPage(container: ViewGroup, i: Int): ViewGroup {
        if (hasReadingPage) {
            if (i == 0) {
                val view = WordListView(container.context, readWords)
                container.addView(view)
                // Storing null here makes getPage(0) return null rather than a WordTrainingView.
                viewMap.put(i, null)
                return view
            } else {
                val view = WordTrainingView(container.context, items[i - 1], callback)
                container.addView(view)
                viewMap.put(i, view)
                return view
            }
        } else {
            val view = WordTrainingView(container.context, items[i], callback)
            container.addView(view)
            viewMap.put(i, view)
            return view
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        container.removeView(view as View)
    }

    /**
     * Example: 5 items with a reading page give 6 pages, and page 3 shows items[2].
     */
    override fun getCount() = if (hasReadingPage) items.size + 1 else items.size

    fun getPage(i: Int) = viewMap[i]

}
