/*
 * Shows how many words are in training as a large number that counts up, with a plural label under
 * it and a row holding a tappable problem-word counter and a train button. The children are built
 * once in init and kept in lateinit fields. Taps go out through TrainingCallback: the counter
 * calls onSecondaryAction and the button calls onTrainClick. bind stores the model and the
 * animation flag, and playAnimation relies on both later to replay the count.
 */
package app.training

import android.animation.ValueAnimator
import android.content.Context
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.learn.english.study.vocabulary.memories.R
import com.eldanix.study.vocabulary.presentation.trainings.AutoSizeTextView
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.button
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.horizontalMargin
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.padding
import org.jetbrains.anko.rightPadding
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.*

class TrainingBlockView(
        ctx: Context,
        val callback: TrainingCallback
): _LinearLayout(ctx) {

    private lateinit var countWord: TextView
    private lateinit var wordInTrainingText: TextView
    private lateinit var countProblemWord: TextView

    private lateinit var buttonTraining: Button
    private lateinit var wrapperButton: LinearLayout

    // Null until the first bind; animateCount does nothing while it is null.
    private var model: ModelFirstBlock? = null

    // bind replaces the value set at the end of init with its own argument, so after a bind only
    // that argument decides whether the count animates.
    private var canAnimate: Boolean = false

    var animated: Boolean = false

    // Reaches the callback through the block it holds; it is set only on the problem-word counter
    // below.
    class EmptyClickListener(
            private val layout: LinearLayout,
            private val trainingBlockView: TrainingBlockView
    ): View.OnClickListener {
        // A click on the problem-word counter is the block's secondary action.
        override fun onClick(view: View?) {
            trainingBlockView.callback.onSecondaryAction()
        }
    }

    init{
        orientation = LinearLayout.VERTICAL

        layoutParams = LinearLayout.LayoutParams(matchParent, wrapContent).apply {
            padding = dip(16)
            gravity = Gravity.CENTER
        }

        backgroundColor = getColor(R.color.white)

        textView {
            gravity = Gravity.CENTER
            textSize = 52f
            textColor = getColor(R.color.colorPrimary)
        }.also { countWord = it }

        textView {
            gravity = Gravity.CENTER
            textColor = getColor(R.color.word_translate_variant)
            textSize = 20f
            leftPadding = dip(32)
            rightPadding = dip(32)
        }.also { wordInTrainingText = it }


        linearLayout {
            layoutParams = LinearLayout.LayoutParams(matchParent, wrapContent).apply {
                topMargin = dip(12)
            }

            gravity = Gravity.CENTER

            // Counter and button both carry weight 1, so they split the row evenly when both are
            // shown.
            ankoView({ AutoSizeTextView(it, 3) }, theme = 0) {
                layoutParams = LinearLayout.LayoutParams(matchParent, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
                gravity = Gravity.CENTER
                textSize = 15f
                setOnClickListener(EmptyClickListener(this@linearLayout, this@TrainingBlockView))
                // Starts hidden, as the button does; bind decides which of the two to show.
                hide()
            }.also { countProblemWord = it }

            button {
                setAllCaps(false)
                text = getLocalizedString(R.string.problem_words_intro_btn_train)
                textColor = getColor(R.color.white)
                textSize = 16f
                backgroundResource = R.drawable.bg_training_block

                setOnClickListener {
                    callback.onTrainClick()
                }
                hide()
            }.lparams(width = matchParent, weight = 1f) {
                horizontalMargin = context.dip(12)
            }.also { buttonTraining = it }
        }.also { wrapperButton = it }

        canAnimate = true
    }

    fun bind(modelFirstBlock: ModelFirstBlock, canAnimate: Boolean) {
        this.model = modelFirstBlock
        this.canAnimate = canAnimate

        // The final value is set at once, so the text is correct even when no count animation
        // runs.
        countWord.text = modelFirstBlock.countTrainingWord.toString()
        wordInTrainingText.text = getLocalizedQuantityString(
                R.plurals.label_word_in_training,
                    modelFirstBlock.countTrainingWord
                )

        // With zero or fewer problem words the counter is hidden and keeps its earlier text.
        if(modelFirstBlock.countProblemWord > 0) {
            countProblemWord.makeVisible()
            val countString = getLocalizedQuantityString(
                    R.plurals.label_problem_words,
                    modelFirstBlock.countProblemWord, modelFirstBlock.countProblemWord
            )
            // Adds an enlarged "i" after the count text, separated from it by a space.
            val html = Html.fromHtml("""$countString <big>i</big>""")
            val spannableString = SpannableString(html)
            // The span covers only the last character, the "i". If the parsed text is 14
            // characters long, the span runs from 13 to 14, and EXCLUSIVE_EXCLUSIVE keeps any text
            // added at either edge out of it.
            spannableString.setSpan(
                    HighlightSpan(
                            getColor(R.color.lightBlue),
                            getColor(R.color.white)
                    ),
                    spannableString.length - 1,
                    spannableString.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            countProblemWord.text = spannableString
        } else {
            countProblemWord.hide()
        }

        if(modelFirstBlock.isHideTrainingButton) {
            buttonTraining.hide()
        } else {
            buttonTraining.makeVisible()
        }

        // The button row is made fully transparent and faded back in over 500 ms, so every bind
        // replays the fade.
        wrapperButton.alpha = 0f
        wrapperButton.animate().alpha(1f).duration = 500

        // Runs after model and canAnimate are stored above, since animateCount reads both.
        animateCount()
    }

    // Replays the count-up for the last bound model. It does nothing before the first bind, or
    // when that bind passed canAnimate as false.
    fun playAnimation() {
        animated = true
        animateCount()
    }

    private fun animateCount() {
        model?.let {
            if(canAnimate) {
                // Counts from 0 to countTrainingWord over 500 ms and writes each value into
                // countWord. For 40 words the text runs from 0 up to 40, ending on the same value
                // bind set.
                ValueAnimator.ofInt(0, it.countTrainingWord).setDuration(500).apply {
                    addUpdateListener {
                        countWord.text = it.animatedValue.toString()
                    }
                    start()
                }
            }
        }
    }
}
