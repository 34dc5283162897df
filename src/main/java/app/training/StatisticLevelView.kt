/*
 * Shows the user's level, a ProgressView and week and month word counts in a gray, centered
 * vertical panel. bindModel stores a ModelSecondBlock, writes the level label and pushes a
 * ProgressModel into the ProgressView. It also fills both counts from localized strings that carry
 * HTML, then calls startAnimations. When calculateProgress is true the label first shows oldLevel;
 * if level is higher, startAnimations fades the label and a LevelAnimationListener swaps in the
 * new level. The counts also animate up from 0, and the ProgressView plays its entrance animation.
 * ready is true after construction, but each bind resets it to calculateProgress, which gates both
 * bind-time and playAnimation-triggered animations.
 */
package app.training

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.text.Html
import android.view.Gravity
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.learn.english.study.vocabulary.memories.R
import org.jetbrains.anko.*

class StatisticLevelView(ctx: Context) : _LinearLayout(ctx) {

    private lateinit var levelText: TextView
    private lateinit var statisticProgress: ProgressView
    private lateinit var countWeekWords: TextView
    private lateinit var countMonthWords: TextView
    private var model: ModelSecondBlock? = null
    private var ready = false
    var animated = false

    init {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        // setPadding inside this apply resolves to the view itself, because LayoutParams has no
        // such method, giving 16 dp of padding on all sides. The gravity set here is the layout
        // parameter, while the line above sets the view's own gravity.
        this.layoutParams = LinearLayout.LayoutParams(matchParent, wrapContent).apply {
            val padding = context.dip(16)
            setPadding(padding, padding, padding, padding)
            gravity = Gravity.CENTER
        }

        this.setBackgroundColor(getColor(R.color.grayBg))

        levelText = textView {
            gravity = Gravity.CENTER
            textSize = 20f
            this.setTextColor(getColor(R.color.black))
        }

        relativeLayout {
            // The progress view is added first and then given centered layout params; the counts
            // row added after it is pinned to the bottom of the same relative layout.
            statisticProgress = ProgressView(context).also { addView(it) }.apply {
                layoutParams = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    this.addRule(RelativeLayout.CENTER_IN_PARENT)
                }
            }
            linearLayout {
                countWeekWords = textView {
                    gravity = Gravity.CENTER
                    textSize = 16f
                }.apply {
                    // Both count columns use width matchParent with weight 1, so they split the
                    // row equally. The 18 dp end and start margins leave a 36 dp gap between them.
                    layoutParams = LinearLayout.LayoutParams(
                        matchParent,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        1.0f
                    ).apply {
                        this.marginEnd = this@linearLayout.context.dip(18)
                    }
                }
                countMonthWords = textView {
                    gravity = Gravity.CENTER
                    textSize = 16f
                }.apply {
                    layoutParams = LinearLayout.LayoutParams(
                        matchParent,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        1.0f
                    ).apply {
                        this.marginStart = this@linearLayout.context.dip(18)
                    }
                }
            }.apply {
                layoutParams = RelativeLayout.LayoutParams(
                    matchParent,
                    wrapContent
                ).apply {
                    this.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                    this@relativeLayout.gravity = Gravity.CENTER
                }
            }
        }.apply {
            layoutParams = LinearLayout.LayoutParams(
                matchParent,
                wrapContent
            ).apply {
                this.gravity = Gravity.CENTER
            }
        }

        showEmptyState()
        ready = true
    }

    fun bindModel(model: ModelSecondBlock, calculateProgress: Boolean) {
        this.model = model
        ready = calculateProgress
        // Showing oldLevel leaves room for the level-up animation to reveal level. Without
        // calculateProgress no animation runs, so the final level is shown directly.
        if (calculateProgress) {
            levelText.text = formatLocalizedString(R.string.statistic_level_label, model.oldLevel)
        } else {
            levelText.text = formatLocalizedString(R.string.statistic_level_label, model.level)
        }
        // isComplete is true only on a level-up, for example oldLevel 2 and level 3; equal levels
        // give false.
        statisticProgress.updateProgress(
            ProgressModel(
                model.progress,
                model.wordCountAll,
                model.level > model.oldLevel
            )
        )
        // Counts of zero or less fall back to the empty-state wording instead of a formatted
        // number.
        if (model.wordInWeek > 0) {
            countWeekWords.text = Html.fromHtml(
                formatLocalizedString(R.string.statistic_week_count, model.wordInWeek)
            )
        } else {
            countWeekWords.text = Html.fromHtml(
                getLocalizedString(R.string.statistic_week_count_empty)
            )
        }
        if (model.wordInMonth > 0) {
            countMonthWords.text = Html.fromHtml(
                formatLocalizedString(R.string.statistic_month_count, model.wordInMonth)
            )
        } else {
            countMonthWords.text = Html.fromHtml(
                getLocalizedString(R.string.statistic_month_count_empty)
            )
        }
        startAnimations()
    }

    // levelText is left untouched, so it keeps whatever a previous bind wrote, or stays empty
    // right after construction.
    fun showEmptyState() {
        statisticProgress.showEmptyState()
        countWeekWords.text = Html.fromHtml(getLocalizedString(R.string.statistic_week_count_empty))
        countMonthWords.text = Html.fromHtml(getLocalizedString(R.string.statistic_month_count_empty))
    }

    fun playAnimation() {
        animated = true
        startAnimations()
    }

    private fun startAnimations() {
        if (model != null && ready) {
            model?.apply {
                // Count-ups run only for positive totals, and each one rewrites the formatted HTML
                // string on every animation frame for 1500 ms.
                if (wordInWeek > 0) {
                    val valueAnimator = ValueAnimator.ofInt(0, wordInWeek)
                        .setDuration(1500)
                    valueAnimator.addUpdateListener { animation ->
                        countWeekWords.text = Html.fromHtml(
                            formatLocalizedString(R.string.statistic_week_count,
                                animation.animatedValue as Int
                            )
                        )
                    }
                    valueAnimator.start()
                }
                if (wordInMonth > 0) {
                    val valueAnimator = ValueAnimator.ofInt(0, wordInMonth)
                        .setDuration(1500)
                    valueAnimator.addUpdateListener { animation ->
                        countMonthWords.text = Html.fromHtml(
                            formatLocalizedString(R.string.statistic_month_count,
                                animation.animatedValue as Int
                            )
                        )
                    }
                    valueAnimator.start()
                }
                if (oldLevel < level) {
                    // The fade-out and the fade-in both have an 800 ms delay and are played
                    // together by the AnimatorSet. Each writes levelText.alpha on its updates.
                    val levelValueAnimator = ValueAnimator.ofFloat(1f, 0f)
                    levelValueAnimator.addUpdateListener { animation ->
                        levelText.alpha = (animation.animatedValue as Float)
                    }
                    levelValueAnimator.interpolator = AccelerateInterpolator()
                    levelValueAnimator.duration = 800
                    levelValueAnimator.startDelay = 800

                    val levelValueAnimator2 = ValueAnimator.ofFloat(0f, 1f)
                    levelValueAnimator2.addUpdateListener { animation ->
                        levelText.alpha = (animation.animatedValue as Float)
                    }
                    // Inside model?.apply, this is the ModelSecondBlock, so the listener receives
                    // the bound model and the view separately.
                    levelValueAnimator2.addListener(LevelAnimationListener(this, this@StatisticLevelView))
                    levelValueAnimator2.duration = 800
                    levelValueAnimator2.startDelay = 800
                    val set = AnimatorSet()
                    set.play(levelValueAnimator).with(levelValueAnimator2)
                    set.start()
                }
            }
            // Runs on every animation pass that gets past the gate, whether or not the level
            // changed.
            statisticProgress.playEntranceAnimation()
        }
    }

    // Only onAnimationStart acts: it replaces the label with the captured model's level, so the
    // new number appears when the fade-in animator reports its start.
    class LevelAnimationListener(private val model: ModelSecondBlock,
                                 private val statisticLevelView: StatisticLevelView): Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationStart(animation: Animator) {
            statisticLevelView.levelText.text =
                statisticLevelView.formatLocalizedString(R.string.statistic_level_label, model.level)
        }

    }
}
