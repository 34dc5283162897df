/*
 * Grid of words in five columns that cannot scroll vertically. Padding does not clip the children,
 * and the fixed-size flag tells RecyclerView that adapter changes do not change the grid's own
 * size.
 */
package app.training

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView

import org.jetbrains.anko.dip
import org.jetbrains.anko.*

class WordGridView(context: Context) : RecyclerView(context) {

    private val gridLayoutManager: GridLayoutManager = object : GridLayoutManager(context, 5) {
        override fun canScrollVertically(): Boolean {
            return false
        }
    }


    private var columnWidth = context.dip(66)

    init {

        layoutManager = gridLayoutManager
        clipToPadding = false
        setHasFixedSize(true)
    }


    // Visits only the children currently attached, not every adapter item, and passes each one to
    // disable; hideChildren below does the same with enable.
    fun showChildren() {
        for (i in 0 until childCount) {

            val child = getChildAt(i)
            disable(child)
        }
    }

    fun hideChildren() {
        for (i in 0 until childCount) {

            val child = getChildAt(i)
            enable(child)
        }
    }
}
