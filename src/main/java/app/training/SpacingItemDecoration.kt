/*
 * Gives every RecyclerView item 9 dp of space on each side, converted to pixels once when the
 * decoration is built; neighbouring items thus sit 18 dp apart.
 */
package app.training

import android.content.Context
import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

import org.jetbrains.anko.dip
import org.jetbrains.anko.*

class SpacingItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val spacing = context.dip(9)

    override fun getItemOffsets(
            rect: Rect?,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
    ) {

        // rect is nullable here, and a null rect leaves that item without offsets.
        rect?.set(spacing, spacing, spacing, spacing)
    }
}
