/*
 * Binds one word row, showing its writing and translation and running the given action with that
 * word when the row is tapped.
 */
package app.training

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.learn.english.study.vocabulary.memories.R

class WordViewHolder(parent: ViewGroup,
                     private val action: (Word) -> Unit) :
        BaseViewHolder<Word>(parent, R.layout.i_word) {

	private val writingView: TextView = itemView.findViewById(R.id.writing)
	private val translationView: TextView = itemView.findViewById(R.id.translation)
	private val itemLayout: LinearLayout = itemView.findViewById(R.id.item_layout)

    override fun bind(item: Word, position: Int) {
		writingView.text = item.writing
		translationView.text = item.translation
		// The listener is replaced on each bind, so a recycled row always reports its current
		// word.
		itemLayout.setOnClickListener { action(item) }
    }

}
