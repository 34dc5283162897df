/*
 * Recycler list of topic checkboxes. setThemes replaces the adapter's items, and each holder
 * reports a checkbox toggle together with its topic to selector. Holders show a topic's selected
 * flag without triggering that callback.
 */
package app.training

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton

import com.learn.english.study.vocabulary.memories.R
import org.jetbrains.anko.recyclerview.v7._RecyclerView

class ThemesListView(context: Context, private val selector: (Topic, Boolean) -> Unit) : _RecyclerView(context) {

    init {
        val themeAdapter = createAdapter()
        layoutManager = LinearLayoutManager(context)
        // Keeps up to 100 off-screen item views cached, so they can be shown again without
        // rebinding.
        setItemViewCacheSize(100)
        adapter = themeAdapter
    }

    fun setThemes(themes: List<Topic>) {
        (adapter as BaseListAdapter<Topic, *>).setItems(themes)
    }

    private fun createAdapter() : BaseListAdapter<Topic, ThemeHolder> {
        return object : BaseListAdapter<Topic, ThemeHolder>() {
            override fun createViewHolder(parent: ViewGroup): ThemeHolder {
                return ThemeHolder(parent, selector)
            }
        }
    }

    class ThemeHolder(parent : ViewGroup, private val selector: (Topic, Boolean) -> Unit) : BaseViewHolder<Topic>(parent, R.layout.checkbox) {

        override fun bind(item: Topic, position: Int) {
            val checkbox = itemView as CheckBox

            // Clears the previous binding's listener, so setting isChecked on a recycled view
            // reports no toggle for either the old or the new topic.
            checkbox.setOnCheckedChangeListener(null)
            checkbox.isChecked = item.selected
            checkbox.setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener { _, isChecked ->
                selector(item, isChecked)
            })

            checkbox.text = item.subtitle
        }
    }
}
