/*
 * Builds a card that shows each given word's writing above its translation, under a two-line
 * header asking the user to read the words carefully. The card's height is chosen from the word
 * count before any child is added. Each word then adds a one-dp divider followed by a row that
 * holds two auto-sizing text views.
 */
package app.training

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.learn.english.study.vocabulary.memories.R
import com.eldanix.study.vocabulary.presentation.trainings.AutoSizeTextView
import org.jetbrains.anko._FrameLayout
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.bottomPadding
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.lines
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.topPadding
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent

class WordListView(context: Context, words: List<Word>) : _FrameLayout(context) {

    init {
        // The height grows by 80 dp per word from an 80 dp base, giving 160 for one word and 320
        // for three. It is capped at 400 for four or more words, and an empty list also gets 400.
        val heightDp = when(words.size) {
            1 -> 160
            2 -> 240
            3 -> 320
            4 -> 400
            else -> 400
        }
        // The card fills the parent in both directions, apart from 32 dp margins on the left and
        // right.
        layoutParams = FrameLayout.LayoutParams(matchParent, matchParent).apply {
            gravity = Gravity.CENTER_HORIZONTAL
            leftMargin = dip(32)
            rightMargin = dip(32)
        }
        val listContainer = verticalLayout {
            // The card height is fixed at heightDp, so the header wraps its content and the word
            // rows share whatever height remains.
            layoutParams = LinearLayout.LayoutParams(matchParent, dip(heightDp))
            backgroundResource = R.drawable.bg_card
            // Clips the children to the outline of the bg_card background, so row backgrounds
            // cannot paint past the card's shape.
            clipToOutline = true
            textView {
                gravity = Gravity.CENTER
                topPadding = dip(21)
                bottomPadding = dip(21)
                textSize = 14f
                letterSpacing = 0.1f
                typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
                textColor = getColor(R.color.lightGray)
                // Two lines are reserved for the header whatever the length of its text.
                lines = 2
                text = getLocalizedString(R.string.carefully_read_these_words)
                isAllCaps = true
            }.lparams(matchParent, wrapContent)

            // Because the divider comes before each row, the header is separated from the first
            // word and nothing follows the last row.
            for (word in words) {
                frameLayout {
                    layoutParams = FrameLayout.LayoutParams(matchParent, dip(1))
                    backgroundColor = getColor(R.color.dividerGray)
                }
                linearLayout {
                    // A weight of 1 on every row splits the card's leftover height equally among
                    // them, so rows with similar content end up the same height.
                    layoutParams = LinearLayout.LayoutParams(matchParent, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
                    orientation = LinearLayout.VERTICAL
                    topPadding = dip(12)
                    bottomPadding = dip(12)
                    gravity = Gravity.CENTER
                    backgroundColor = getColor(R.color.word_translate_back_normal)
                    // The upper line shows the word's writing at 20sp and the lower line its
                    // translation at 16sp in light gray.
                    ankoView({ AutoSizeTextView(it, 2) }, 0) {
                        layoutParams = LinearLayout.LayoutParams(matchParent, wrapContent)
                        gravity = Gravity.CENTER
                        textSize = 20f
                        typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
                        textColor = getColor(R.color.word_translate_variant)
                        text = word.writing
                        isAllCaps = false
                    }
                    ankoView({ AutoSizeTextView(it, 2) }, 0) {
                        layoutParams = LinearLayout.LayoutParams(matchParent, wrapContent)
                        gravity = Gravity.CENTER
                        textSize = 16f
                        typeface = Typeface.create("sans-serif", Typeface.NORMAL)
                        textColor = getColor(R.color.lightGray)
                        text = word.translation
                        isAllCaps = false
                    }
                }
            }
        }
    }
}
