/*
 * A pager adapter over a prebuilt list of page views: pages are attached on instantiate and
 * detached on destroy, never recreated.
 */
package app.training

import android.view.View
import android.view.ViewGroup

class TutorialPagerAdapter(private var items: List<View>) : BasePagerAdapter() {

	override fun instantiateItem(container: ViewGroup, position: Int): Any {
		return createPage(container, position)
	}

	override fun isViewFromObject(view: View, obj: Any): Boolean {
		return view == obj
	}

	override fun getCount() = items.size

	fun createPage(container: ViewGroup, position: Int): View {
		return items[position].apply {
			container.addView(this)
		}
	}

	override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
		container.removeView(`object` as View)
	}

	/**
	 * POSITION_NONE makes the pager rebuild every page after notifyDataSetChanged, which
	 * removeItemAt relies on.
	 */
	override fun getItemPosition(`object`: Any) = POSITION_NONE

	fun getItemView(position: Int): View? {
		return items.getOrNull(position)
	}

	fun removeItemAt(position: Int) {
		// This builds a new list without that index. An out-of-range position leaves the list
		// unchanged but still triggers a refresh.
		items = items.filterIndexed { index, item -> index != position }
		notifyDataSetChanged()
	}
}
