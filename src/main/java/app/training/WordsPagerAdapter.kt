/*
 * Pages through a fixed word list, building one card per page and giving every card the same three
 * click callbacks. The shared selectedWords list decides whether a card shows reversed buttons.
 * That list is read only when a card is built, so adding or removing a word affects cards created
 * afterwards, not cards already on screen.
 */
package app.training

import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup

class WordsPagerAdapter(
        private val items: List<Word>,
        private val onLearnItClick: (Word) -> Unit,
        private val onDontLearnIt: (Word) -> Unit,
        private val onSpeakingClick: (Word) -> Unit,
        private val selectedWords: MutableList<Word>
) : PagerAdapter() {

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        return createWordCard(container, position)
    }

    /**
     * Each page's key object is the card view itself, so plain equality matches a page to its
     * view.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

    override fun getCount(): Int = items.size

    fun createWordCard(container: ViewGroup, position: Int): WordCardView {
        val wordCardView = WordCardView(
                context = container.context,
                word = items[position],
                onLearnItClick = onLearnItClick,
                onDontLearnIt = onDontLearnIt,
                onSpeakingClick = onSpeakingClick,
                reversedButtons = selectedWords.contains(items[position])
        )
        container.addView(wordCardView)
        return wordCardView
    }

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        // Removes the card that createWordCard added for this page.
        container.removeView(view as View)
    }

    fun getWord(position: Int): Word = items[position]

    fun addSelectedWord(word: Word) {
        selectedWords.add(word)
    }

    fun removeSelectedWord(word: Word) {
        selectedWords.remove(word)
    }
}
