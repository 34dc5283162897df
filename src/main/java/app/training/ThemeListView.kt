/*
 * Shows one checkbox row per Topic in a vertical RecyclerView. Each row's holder forwards checkbox
 * changes to the selector given at construction. setThemes replaces the adapter's items, and
 * ThemeHolder binds each row's checked state and subtitle.
 */
package app.training

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import com.learn.english.study.vocabulary.memories.R
import org.jetbrains.anko.find
import org.jetbrains.anko.recyclerview.v7._RecyclerView

class ThemeListView(context: Context, private val selector: (Topic, Boolean) -> Unit) : _RecyclerView(context) {
    init {
        layoutManager = LinearLayoutManager(context)

        val themeAdapter = createAdapter()
        // Up to 100 offscreen rows are kept before going to the recycled pool, so a short topic
        // list scrolls without rebinding.
        setItemViewCacheSize(100)
        adapter = themeAdapter
        overScrollMode = View.OVER_SCROLL_NEVER
    }

    fun getHostContext(): Context = context

    /**
     * This cast depends on the adapter created in init, so swapping in another adapter type makes
     * it throw.
     */
    fun setThemes(themes: List<Topic>) {
        (adapter as BaseListAdapter<Topic, ThemeHolder>).setItems(themes)
    }

    private fun createAdapter() = object: BaseListAdapter<Topic, ThemeHolder>() {
        override fun createViewHolder(parent: ViewGroup): ThemeHolder {
            return ThemeHolder(parent, selector)
        }
    }

    class ThemeHolder(parent: ViewGroup, private val selector: (Topic, Boolean) -> Unit): BaseViewHolder<Topic>(parent, R.layout.i_interest_checkbox) {

        override fun bind(item: Topic, position: Int) {
            val checkbox = itemView.find<CheckBox>(R.id.checkbox)
            // The old listener is cleared before isChecked is restored for a recycled row.
            // Otherwise the previous item's listener would fire and report a change the user never
            // made.
            checkbox.setOnCheckedChangeListener(null)
            checkbox.isChecked = item.selected

            // The lambda captures the item from this bind, so a rebound holder reports the topic
            // it now shows.
            checkbox.setOnCheckedChangeListener { buttonView, isChecked ->
                selector(item, isChecked)
            }

            checkbox.text = item.subtitle
        }
    }
}
