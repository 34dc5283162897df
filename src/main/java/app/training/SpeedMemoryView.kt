/*
 * Shows a words-per-hour statistic as a gray vertical panel: a title, then an arc progress layout
 * inflated from R.layout.arc_progress holding a count, a caption and a divider. Construction
 * builds the views and leaves them in the empty state. bindModel stores a ModelThirdBlock and
 * fills in either the count and a rescaled progress or the empty state, then calls
 * startAnimations. Animations need both a stored model and ready set to true, and bindModel
 * overwrites ready with its calculateProgress argument. So playAnimation only replays after a bind
 * that allowed it. Every progress value reaches the arc through mapProgress, both when bound and
 * while animating.
 */
package app.training

import android.animation.ValueAnimator
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.learn.english.study.vocabulary.memories.R
import com.eldanix.study.vocabulary.presentation.statistics.views.progress.ArcProgress
import org.jetbrains.anko.*

class SpeedMemoryView(ctx: Context): _LinearLayout(ctx) {

    private lateinit var progressBar: ArcProgress
    private lateinit var progressText: TextView
    private lateinit var divider: View
    private lateinit var countWord: TextView
    private lateinit var titleText: TextView
    private var model: ModelThirdBlock? = null
    var animated = false
    // Seven contiguous, non-overlapping ranges covering 0..100; monthLevelRanges has the same
    // count, so an index found here is also valid there.
    private val weekLevelRanges = arrayListOf(
        0..6,
        7..14,
        15..24,
        25..40,
        41..58,
        59..78,
        79..100
    )
    private val monthLevelRanges = arrayListOf(
        0..9,
        10..25,
        26..42,
        43..59,
        60..75,
        76..92,
        93..100
    )
    private var ready = false

    init {
        orientation = LinearLayout.VERTICAL
        this.setBackgroundColor(getColor(R.color.grayBg))
        titleText = textView {
            gravity = Gravity.CENTER
            text = getLocalizedString(R.string.statistic_speed_memory)
            textSize = 20f
            this.setTextColor(getColor(R.color.word_translate_variant))
        }
        relativeLayout {
            layoutParams = RelativeLayout.LayoutParams(
                matchParent, context.dip(245)
            ).apply {
                this@relativeLayout.gravity = Gravity.CENTER
            }
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = inflater.inflate(R.layout.arc_progress, this, false) as RelativeLayout
            progressBar = view.findViewById(R.id.progress) as ArcProgress
            progressText = view.findViewById(R.id.progress_txt) as TextView
            countWord = view.findViewById(R.id.count_word) as TextView
            divider = view.findViewById(R.id.arc_divider) as View
            addView(view)
        }
        // The empty state is shown before ready becomes true, and no model is stored yet, so
        // nothing can animate until bindModel runs.
        showEmptyState()
        ready = true
    }

    fun bindModel(model: ModelThirdBlock, calculateProgress: Boolean) {
        this.model = model
        // Passing false here stops both the animation below and any later playAnimation until the
        // next bind.
        this.ready = calculateProgress
        if (model.wordInHour > 0) {
            // Final values are written at once; startAnimations then replays them from 0 over 1500
            // ms.
            progressBar.progress = mapProgress(model.progress)
            countWord.makeVisible()
            countWord.text = "${model.wordInHour}"
            progressText.setTextColor(getColor(R.color.mediumGray))
            progressText.text = getLocalizedQuantityString(
                R.plurals.words_per_hour,
                model.wordInHour
            )
            divider.makeVisible()
        } else {
            showEmptyState()
        }
        startAnimations()
    }

    // Rescales the value from its range in weekLevelRanges into the range at the same index in monthLevelRanges
    private fun mapProgress(p: Int): Int {
        // Example: p = 10 falls in 7..14 (index 1), so intR = 3, delim = 7 and d ≈ 0.43. The
        // result is 10 + 0.43 * 15 ≈ 16.4, truncated to 16. Values of 100 or more return 100
        // unchanged.
        return if (p < 100) {
            val i = findRangeIndex(p)

            val monthDiapason = monthLevelRanges[i]
            val weekDiapason = weekLevelRanges[i]
            val intR = p - weekDiapason.first
            val delim = weekDiapason.last - weekDiapason.first
            val d = intR.toFloat() / delim
            (monthDiapason.first + d * (monthDiapason.last - monthDiapason.first)).toInt()
        } else
            100
    }

    // Scans the ranges in order and returns the index of the first one containing p, or -1 when p
    // is in none of them.
    private fun findRangeIndex(p: Int): Int {
        weekLevelRanges.forEachIndexed { index, weekDiapason ->
            if (weekDiapason.contains(p)) {
                return index
            }
        }
        return -1
    }

    fun showEmptyState() {
        progressBar.progress = 0
        hide(countWord)
        progressText.setTextColor(getColor(R.color.progress_day_empty))
        progressText.text = getLocalizedString(R.string.statistic_wait_first_word)
        hide(divider)
    }

    fun playAnimation() {
        animated = true
        startAnimations()
    }

    private fun startAnimations() {
        // Runs whether bindModel showed values or the empty state; with wordInHour at 0 the count
        // animates from 0 to 0.
        if (model != null && ready) {
            model?.apply {
                val valueAnimator = ValueAnimator.ofInt(0, wordInHour)
                    .setDuration(1500)
                valueAnimator.addUpdateListener { animation ->
                    countWord.text = animation.animatedValue.toString()
                }
                valueAnimator.start()
                // This has the same 1500 ms duration and start time as the count animator, so the
                // number and the arc finish together.
                val valueAnimator2 = ValueAnimator.ofInt(0, mapProgress(progress))
                    .setDuration(1500)
                valueAnimator2.addUpdateListener { animation ->
                    progressBar.progress = animation.animatedValue as Int
                }
                valueAnimator2.start()
            }
        }
    }
}
