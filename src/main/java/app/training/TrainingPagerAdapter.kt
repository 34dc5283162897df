/*
 * Builds one ChoiceOfTwoQuestionView per question for a ViewPager, with all views sharing one
 * callback. Each view is created when the pager asks for its page, added to the container and
 * stored by position so getQuestionAt can find it later.
 */
package app.training

import android.support.v4.view.PagerAdapter
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import kotlin.LazyThreadSafetyMode.NONE

class TrainingPagerAdapter(
        private val items: List<TranslationTrainingPresenter.Question>,
        private val callback: ChoiceOfTwoQuestionView.Callback
) : PagerAdapter() {
    // Created question views by position
    private val mapViews by lazy(NONE) {
        SparseArray<ChoiceOfTwoQuestionView>()
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        return instantiateQuestion(container, position)
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // Each page's view is its own key object, so the pager matches a view to its page by
        // equality.
        return view == `object`
    }

    override fun getCount() = items.size

    fun instantiateQuestion(container: ViewGroup, position: Int) = container.contextOf()
            .let {
                ChoiceOfTwoQuestionView(
                        it,
                        items[position],
                        callback
                )
            }
            .apply {
                container.addView(this)
                mapViews.put(position, this)
                // Only the first page starts its timer when it is built.
                if (position == 0) {
                    startTimer()
                }
            }

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        container.removeView(view as View)
    }

    /**
     * Returns null for any position not yet instantiated.
     */
    fun getQuestionAt(position: Int): ChoiceOfTwoQuestionView? {
        return mapViews[position]
    }
}
