/*
 * Builds one multiple-choice card: the prompt word at large size, a caption, then one divider and
 * one tappable option per variant of the given question. A tap reports the card's stageIndex
 * together with the option's position. The option views are kept in that same order, so
 * markCorrect and markWrong can recolour an option by the index the presenter uses.
 */
package app.training

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.learn.english.study.vocabulary.memories.R
import com.eldanix.study.vocabulary.presentation.trainings.AutoSizeTextView
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.bottomPadding
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.rightPadding
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.topPadding
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.*

@SuppressLint("ViewConstructor")
class ChoiceStageView(
  context: Context,
  stage: TranslationTrainingPresenter.Question,
  onAnswerClick: (stageIndex: Int, index: Int) -> Unit,
  stageIndex: Int
) : _LinearLayout(context) {

  // Filled in init in the order of stage.variants, so position i here is the view showing variant
  // i; the list is sized up front to the variant count.
  private val variants by lazy { ArrayList<TextView>(stage.variants.size) }

  init {
    orientation = LinearLayout.VERTICAL
    gravity = Gravity.CENTER_HORIZONTAL
    layoutParams = LinearLayout.LayoutParams(matchParent, wrapContent).apply {
      leftMargin = dip(32)
      rightMargin = dip(32)
    }
    backgroundResource = R.drawable.bg_card
    // Keeps the option backgrounds drawn inside the outline of the bg_card background.
    clipToOutline = true
    topPadding = dip(16)

    ankoView({ AutoSizeTextView(it, 2) }, theme = 0) {
      val params = LinearLayout.LayoutParams(matchParent, wrapContent)
      leftPadding = dip(12)
      rightPadding = dip(12)
      layoutParams = params
      gravity = Gravity.CENTER
      textSize = 40f
      textColor = getColor(R.color.black)
      text = stage.word
    }
    textView {
      layoutParams = LinearLayout.LayoutParams(matchParent, wrapContent)

      gravity = Gravity.CENTER
      topPadding = dip(21)
      bottomPadding = dip(16)
      textSize = 14f
      letterSpacing = 0.1f
      typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
      textColor = getColor(R.color.lightGray)
      text = getLocalizedString(R.string.testing_choose_translate)
      setAllCaps(true)
    }
    // Each option gets its own 1dp divider above it, so four variants give four dividers, and the
    // first one separates the caption from the options.
    for ((index, variant) in stage.variants.withIndex()) {
      // thin divider above each answer variant
      frameLayout {
        layoutParams = FrameLayout.LayoutParams(matchParent, dip(1))
        backgroundColor = getColor(R.color.dividerGray)
      }
      val view = ankoView({ AutoSizeTextView(it, 2) }, theme = 0) {
        val params = LinearLayout.LayoutParams(matchParent, wrapContent, 1f)
        leftPadding = dip(12)
        rightPadding = dip(12)
        layoutParams = params
        gravity = Gravity.CENTER
        textSize = 20f
        typeface = Typeface.create("sans-serif", Typeface.NORMAL)
        textColor = getColor(R.color.word_translate_variant)
        text = variant
        setAllCaps(false)
        backgroundResource = R.drawable.bg_card_answer
        // stageIndex and index are captured per option, so the callback learns both the page and
        // the tapped option.
        setOnClickListener {
          onAnswerClick(stageIndex, index)
        }
      }
      variants += view
    }
  }

  // getOrNull turns an out-of-range index such as -1 into a no-op.
  fun markCorrect(index: Int) {
    variants.getOrNull(index)?.apply {
      textColor = getColor(R.color.white)
      backgroundColor = getColor(R.color.statisticGreen)
    }
  }

  // Unlike markCorrect, this indexes directly, so an index outside 0 until the option count
  // throws.
  fun markWrong(index: Int) {
    variants[index].apply {
      textColor = getColor(R.color.red)
      backgroundColor = getColor(R.color.red50)
    }
  }

}
