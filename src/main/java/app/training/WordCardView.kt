/*
 * Card for one word: its transcription in large text above its translation, then a speak icon and
 * a learn/unlearn button pair. Each click hands the card's word to the matching constructor
 * callback, so the card only reports actions and leaves their handling to its owner. The two
 * buttons act as a toggle with one shown at a time, and reversedButtons sets which one starts
 * shown.
 */
package app.training

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.widget.LinearLayout
import com.learn.english.study.vocabulary.memories.R
import com.eldanix.study.vocabulary.presentation.trainings.AutoSizeTextView
import org.jetbrains.anko.*
import org.jetbrains.anko.custom.ankoView

class WordCardView(
    context: Context,
    private val word: Word,
    private val onLearnItClick: (Word) -> Unit,
    private val onDontLearnIt: (Word) -> Unit,
    private val onSpeakingClick: (Word) -> Unit,
    private val reversedButtons: Boolean
) : _LinearLayout(context) {


    init {
        orientation = LinearLayout.VERTICAL
        backgroundResource = R.drawable.bg_card
        gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL

        verticalLayout {
            lparams(width = matchParent, weight = 1f)
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER

            ankoView({ AutoSizeTextView(it, 2) }, theme = 0) {
                gravity = Gravity.CENTER
                typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
                textSize = 44f
                horizontalPadding = dip(20)
                text = word.transcription
                textColor = getColor(R.color.black)
            }

            ankoView({ AutoSizeTextView(it, 2) }, theme = 0) {
                gravity = Gravity.CENTER
                topPadding = dip(8)
                horizontalPadding = dip(20)
                textSize = 18f
                textColor = getColor(R.color.gray70)
                text = word.translation
            }

        }

        linearLayout {

            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL

            this@WordCardView.newIcon().setOnClickListener {
                onSpeakingClick(word)
            }

            val learnButton = this@WordCardView.newLearnButton()
            val unLearnButton = this@WordCardView.newDontLearnButton()

            // Learning hides the learn button at once but swaps in the unlearn button only after
            // 1000 ms, so for that second neither button is shown.
            learnButton.setOnClickListener {
                onLearnItClick(word)
                learnButton.makeInvisible()
                postDelayed({
                    unLearnButton.makeVisible()
                    learnButton.hide()
                }, 1000)

            }

            // Unlearning swaps back at once, with no delay.
            unLearnButton.setOnClickListener {
                onDontLearnIt(word)
                unLearnButton.hide()
                learnButton.makeVisible()
            }

            // True starts the card with the unlearn button shown; false starts it with the learn
            // button.
            if (reversedButtons) {
                unLearnButton.makeVisible()
                learnButton.hide()
            } else {
                unLearnButton.hide()
                learnButton.makeVisible()
            }

        }.lparams(width = matchParent, height = wrapContent)
    }

    companion object
}
