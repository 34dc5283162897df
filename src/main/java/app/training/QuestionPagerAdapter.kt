/*
 * Builds one QuestionView page per question for a view pager and records each created page in a
 * position-keyed map, so callers can reach a page later through getPage. instantiateItem returns
 * the view itself as the page key, which is why isViewFromObject can compare the two directly.
 */
package app.training

import android.util.SparseArray
import android.view.View
import android.view.ViewGroup

class QuestionPagerAdapter(
    private val items: List<TranslationTrainingPresenter.Question>,
    private val callback: QuestionView.Callback
) : BasePagerAdapter() {

    private val viewMap: SparseArray<QuestionView> by lazy(LazyThreadSafetyMode.NONE) {
        SparseArray<QuestionView>()
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        return createPage(container, position)
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun getCount(): Int {
        return items.size
    }

    fun createPage(container: ViewGroup, position: Int): QuestionView {
        val view = QuestionView(container.context, items[position], callback)
        container.addView(view)
        viewMap.put(position, view)

        // Only the page at position 0 starts its countdown as soon as it is built, so the first
        // question is timed without any outside call.
        if (position == 0) {
            view.startCountdown()
        }
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        container.removeView(view as View)
    }

    fun getPage(position: Int): QuestionView? {
        return viewMap.get(position)
    }
}
