/*
 * Shows a progress card inflated from one layout, with a bar, a word count, a label and a
 * completion icon. updateProgress stores a ProgressModel and fills the views or the empty state,
 * and playEntranceAnimation later replays that model from zero, with the word count counting up
 * alongside the bar.
 */
package app.training

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewManager
import android.view.animation.BounceInterpolator
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.learn.english.study.vocabulary.memories.R

import org.jetbrains.anko.imageResource
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.textColor
import org.jetbrains.anko.*

class ProgressView(ctx: Context) : _RelativeLayout(ctx) {
    private lateinit var iconComplete: ImageView

    private lateinit var countWordTraining: TextView

    private lateinit var progressText: TextView

    private lateinit var progressBar: ProgressBar

    init {
        // Inflates the statistic layout and attaches it to this view
        val manager: ViewManager = this
        // Passing false to inflate returns the layout's own root rather than this view, so the
        // children are looked up on it before AnkoInternals.addView attaches it; the root must be
        // a RelativeLayout or the cast below throws.
        val view = (AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(manager), 0)
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).
                inflate(
                        R.layout.statistic_progress,
                        this,
                        false)
        val layout = view as RelativeLayout

        progressBar = layout.findViewById(R.id.progress) as ProgressBar
        countWordTraining = layout.findViewById(R.id.count_word) as TextView
        progressText = layout.findViewById(R.id.progress_txt) as TextView
        iconComplete = layout.findViewById(R.id.icon_complete) as ImageView

        AnkoInternals.addView(manager, view)
    }

    // Saves the model for playEntranceAnimation; a countWord of zero or less goes to the empty
    // state instead.
    fun updateProgress(progressModel: ProgressModel) {
        this.progressModel = progressModel
        if (progressModel.countWord > 0) {
            progressBar.progress = progressModel.progress
            countWordTraining.makeVisible()
            progressText.text = getLocalizedString(R.string.statistic_word_learn)
            progressText.textColor = getColor(R.color.mediumGray)
            countWordTraining.text = "${progressModel.countWord}"
        } else {
            showEmptyState()
        }
    }

    // Sets the empty icon and label and zeroes the bar.
    fun showEmptyState() {
        iconComplete.imageResource = R.drawable.ic_complete_empty
        progressText.textColor = getColor(R.color.progress_day_empty)
        countWordTraining.hide()
        progressText.text = getLocalizedString(R.string.statistic_empy_second_block)
        progressBar.progress = 0
    }

    // Does nothing until updateProgress has stored a model. Example: progress 40 and not complete
    // animates the bar 0 to 40 over 1500 ms; complete with progress 80 runs it 0 to 100 first,
    // then, after the icon bounce, 0 to 80.
    fun playEntranceAnimation() {
        progressModel?.let { progress ->
            if (progress.isComplete && progress.progress > 0) {
                val valueAnimator = ValueAnimator.ofInt(0, 100).setDuration(1500)
                valueAnimator.addUpdateListener { progressBar.progress = it.animatedValue as Int }
                valueAnimator.addListener(ProgressEndListener(progress, this))

                valueAnimator.start()
            } else {
                animateProgressBar(progress)
            }

            // Runs at the same time as the bar animation, from 0 to countWord over the same 1500
            // ms.
            ValueAnimator.ofInt(0, progress.countWord)
                    .setDuration(1500)
                    .apply {
                        addUpdateListener {
                            countWordTraining.text = it.animatedValue.toString()
                        }
                    }
                    .start()
        }
    }

    // Shows the empty icon when the run starts and when it ends; ProgressEndListener calls this
    // again after the complete icon has bounced in.
    private fun animateProgressBar(progress: ProgressModel) {
        val valueAnimator = ValueAnimator.ofInt(0, progress.progress).setDuration(1500)
        valueAnimator.addUpdateListener { progressBar.progress = it.animatedValue as Int }
        valueAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {}
            override fun onAnimationCancel(animation: Animator?) {}
            override fun onAnimationStart(animation: Animator?) {
                iconComplete.imageResource = R.drawable.ic_complete_empty
            }

            override fun onAnimationEnd(animation: Animator?) {
                iconComplete.imageResource = R.drawable.ic_complete_empty
            }

        })

        valueAnimator.start()
    }

    // Declared after the init block, so its null initializer runs after init; a value set inside
    // init would be overwritten.
    private var progressModel: ProgressModel? = null

    // Nested, not inner, so it is given the view explicitly and reaches its private icon through
    // that reference.
    class ProgressEndListener(val progress: ProgressModel, val progressView: ProgressView) : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator?) {}
        override fun onAnimationCancel(animation: Animator?) {}
        override fun onAnimationStart(animation: Animator?) {
            progressView.iconComplete.imageResource = R.drawable.ic_complete_empty
        }

        override fun onAnimationEnd(animation: Animator?) {
                    if (progress.isComplete) {
                        progressView.iconComplete.imageResource = R.drawable.ic_complete
                        progressView.iconComplete.apply {
                            scaleX = 0.05f
                            scaleY = 0.05f
                        }

                        // The icon grows from 5% to full size over 500 ms with a bounce, and only
                        // then does the bar animation restart.
                        progressView.iconComplete.animate()
                                .scaleX(1f)
                                .scaleY(1f)
                                .setDuration(500)
                                .setInterpolator(BounceInterpolator())
                                .withEndAction{
                                    progressView.animateProgressBar(progress)
                                }
                                .start()
                    } else {
                        progressView.iconComplete.imageResource = R.drawable.ic_complete_empty
                    }
        }

    }

}
