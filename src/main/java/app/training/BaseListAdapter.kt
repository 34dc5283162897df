/*
 * RecyclerView adapter base that owns a mutable item list. onCreateViewHolder goes through the
 * overridable buildViewHolder to the subclass's createViewHolder, and onBindViewHolder goes
 * through bindItem, which hands the item at that position to the holder's bind. setItems replaces
 * the whole list, while appendItems only adds to its end.
 */
package app.training

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

abstract class BaseListAdapter<E, VH : BaseViewHolder<E>> : RecyclerView.Adapter<VH>() {

    val items: MutableList<E> = mutableListOf()

    override fun onBindViewHolder(holder: VH, position: Int) {
        bindItem(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return buildViewHolder(parent, viewType)
    }

    abstract fun createViewHolder(parent: ViewGroup): VH

    override fun getItemCount(): Int {
        return items.size
    }

    open fun buildViewHolder(parent: ViewGroup, viewType: Int): VH {
        return createViewHolder(parent)
    }

    open fun bindItem(holder: VH, position: Int) {
        holder.bind(items[position], position)
    }

    fun setItems(items: List<E>) {
        this.items.clear()
        this.items.addAll(items)

        notifyDataSetChanged()
    }

    fun appendItems(items: List<E>) {
        // Taken before adding, so the insert notice starts at the old end; e.g. 3 items plus 2 new
        // notify the range starting at 3 with count 2.
        val prevSize = itemCount
        this.items.addAll(items)

        notifyItemRangeInserted(prevSize, items.size)
    }
}
