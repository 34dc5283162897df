/*
 * Pager adapter over a fixed list of titled views. Each page object is its TabItem, whose view is
 * added when the page is instantiated and removed when it is destroyed.
 */
package app.training

import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup

class TabPagerAdapter(private val items : List<TabItem>) : PagerAdapter() {

    override fun getCount() = items.size

    override fun instantiateItem(container: ViewGroup, position: Int) = items[position].also { container.addView(it.view) }

    /**
     * Matches a page view to the TabItem returned by instantiateItem.
     */
    override fun isViewFromObject(view: View, tab: Any) = view == (tab as TabItem).view

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        container.removeView((view as TabItem).view)
    }

    override fun getPageTitle(position: Int) = items[position].title

    class TabItem(val title : String, val view: View)
}
