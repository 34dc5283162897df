/*
 * Builds a grey panel in code with Anko, with a centred title above a seven-column grid of day
 * cells. The adapter is created in init before the grid, because the grid block hands it to
 * setAdapter. setItems is the only way data comes in, and it passes the days straight to that
 * adapter, which lays them out across the grid's rows.
 */
package app.training

import android.animation.StateListAnimator
import android.content.Context
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.GridLayoutManager
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import com.learn.english.study.vocabulary.memories.R
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.padding
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.topPadding
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.*
import org.jetbrains.anko.recyclerview.v7._RecyclerView

class DayProgressList(ctx: Context) : _LinearLayout(ctx) {
    private val adapter: BaseListAdapter<DayProgress, DayProgressHolder>

    var animated: Boolean = false

    init {
        layoutParams = LinearLayout.LayoutParams(matchParent, wrapContent).apply {
            padding = dip(4)
            gravity = Gravity.CENTER
        }

        // Must be assigned before the RecyclerView block below, which reads it in setAdapter.
        adapter = createAdapter()

        orientation = LinearLayout.VERTICAL

        backgroundColor = getColor(R.color.grayBg)

        textView {
            gravity = Gravity.CENTER
            text = getLocalizedString(R.string.statistic_tempo_learn)
            textSize = 20f
            textColor = getColor(R.color.word_translate_variant)
        }

        ankoView({ _RecyclerView(it) }, theme = 0) {
            layoutParams = LinearLayout.LayoutParams(wrapContent, wrapContent).apply {
                gravity = Gravity.CENTER
            }

            // With nested scrolling off, the grid takes no part in the scroll gestures of a
            // scrolling parent.
            isNestedScrollingEnabled = false
            setHasFixedSize(false)
            // Seven columns, so for example 14 days fill two rows of seven.
            layoutManager = GridLayoutManager(ctx, 7)
            itemAnimator = DefaultItemAnimator()
            // An empty StateListAnimator replaces any default state-change animation on the grid.
            stateListAnimator = StateListAnimator()


            topPadding = context.dip(16)

            // Keeps up to 30 off-screen cells cached before they return to the shared pool.
            setItemViewCacheSize(30);

            setAdapter(this@DayProgressList.adapter)
        }
    }

    private fun createAdapter(): DayProgressAdapter = DayProgressAdapter()

    fun setItems(list: List<DayProgress>, animate: Boolean) {
        adapter.appendItems(list)
    }

    /**
     * createViewHolder is the hook through which each new grid cell gets a DayProgressHolder.
     */
    class DayProgressAdapter : BaseListAdapter<DayProgress, DayProgressHolder>() {
        override fun createViewHolder(parent: ViewGroup): DayProgressHolder {
            return createDayHolder(parent)
        }

        fun createDayHolder(parent: ViewGroup) =
                DayProgressHolder(
                        parent
                )
    }
}
