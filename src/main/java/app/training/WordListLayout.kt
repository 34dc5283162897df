/*
 * Builds a full-screen vertical screen with a toolbar and a scrolling list of starred words,
 * acting as the view for WordListPresenter. The presenter is injected only when the view attaches
 * to a window, then attached and started. Starting sends the words back through showWords into the
 * adapter, and tapping a row asks the presenter to speak that word.
 */
package app.training

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.view.ViewGroup
import com.learn.english.study.vocabulary.memories.R
import com.quavatia.App
import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko.recyclerview.v7.recyclerView
import org.jetbrains.anko.*

class WordListLayout(context: Context) : _LinearLayout(context), WordListPresenter.WordListView, FullScreenCapable {

	// Filled in by App.appComponent.inject in onAttachedToWindow, so it must not be read before
	// the view attaches.
	lateinit var presenter: WordListPresenter

    private val adapter: BaseListAdapter<Word, WordViewHolder> = createAdapter()

	init {
		orientation = VERTICAL

		addToolbar(
				getLocalizedString(R.string.preferences_show_all_my_words),
				true) { Navigator.navigateBack(context) }

		recyclerView {
            layoutManager = LinearLayoutManager(context)
            setItemViewCacheSize(100)
            adapter = this@WordListLayout.adapter
        }
	}

	private fun createAdapter() = object : BaseListAdapter<Word, WordViewHolder>() {
        override fun createViewHolder(parent: ViewGroup) = createItemHolder(parent)

    }

	private fun createItemHolder(parent: ViewGroup) = WordViewHolder(parent) {
        presenter.speakWord(it)
    }

	override fun onAttachedToWindow() {
		super.onAttachedToWindow()
		App.appComponent.inject(this)
		presenter.attachView(this)
		presenter.onStart()
	}

	override fun showWords(words: List<Word>) {
		adapter.setItems(words)
	}

	override fun isFullScreen() = true

	override fun shouldShowBottomBar() = true

	override fun ctx(): Context = context
}
