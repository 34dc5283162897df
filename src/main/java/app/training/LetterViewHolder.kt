/*
 * Binds a pair of letter and flag to a letter button. An empty letter hides the view but keeps its
 * slot in the list. Otherwise the lowercase letter is shown, and a click reports the letter with
 * its position. A set flag starts a one-second highlight, after which the button goes back to its
 * plain look.
 */
package app.training

import android.animation.ValueAnimator
import com.learn.english.study.vocabulary.memories.R
import android.widget.Button
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.textColor

class LetterViewHolder(
        itemView: Button, private val onClick: (Char, Int) -> Unit) : BaseViewHolder<Pair<Char, Boolean>>(itemView) {

    override fun bind(item: Pair<Char, Boolean>, position: Int) {
        bindLetter(item, position)
    }

    fun bindLetter(item: Pair<Char, Boolean>, position: Int) {

        // An empty slot keeps its place but is not shown
        if (item.first == Char.MIN_VALUE) {
            itemView.makeInvisible()
            return
        }

        itemView.makeVisible()
        // The listener captures this item and position, so each rebind replaces the earlier one.
        itemView.setOnClickListener { onClick(item.first, position) }
        val button = itemView as Button
        button.text = item.first.toLowerCase().toString()

        if (item.second) {
            val r = ValueAnimator.ofFloat(0f, 1f)
            button.backgroundResource = R.drawable.bg_letter
            button.textColor = button.getColor(com.learn.english.study.vocabulary.memories.R.color.white)
            r.addUpdateListener {
                // Only the last frame, where the value reaches exactly 1, restores the plain look,
                // so the highlight lasts the full 1000 ms.
                if ((it.animatedValue as Float) == 1f) {
                    button.backgroundResource = R.drawable.bg_button
                    button.textColor = button.getColor(com.learn.english.study.vocabulary.memories.R.color.mediumBlack)
                }
            }
            r.duration = 1000
            r.start()
        } else {
            button.backgroundResource = R.drawable.bg_button
            button.textColor = button.getColor(com.learn.english.study.vocabulary.memories.R.color.mediumBlack)
        }
    }
}
