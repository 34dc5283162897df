/*
 * Loads the user's starred words for the list view and plays a word's audio on request. attachView
 * must come before onStart or speakWord, since both read the lateinit view.
 */
package app.training

import android.app.Activity
import android.content.Context

class WordListPresenter(
	private val interactor: SettingsInteractor,
	private val audioPlayer: TtsSpeaker,
	private val speechUseCase: WordAudioLoader,
	private val analytics: AnalyticsHub
) {

	private lateinit var view: WordListView

	fun attachView(view: WordListView) {
		this.view = view
	}

	fun onStart() {
        val words = interactor.getStarredWords()
		analytics.trackScreenSettingsSeeWordsList()
        view.showWords(words)
	}

	fun speakWord(word: Word) {
        // The view's context is cast to Activity, so the view must be hosted in one; a loading
        // error also falls back to speaking the writing.
        speechUseCase.getWordAudioUri(view.ctx() as Activity, word)
                .subscribe({
                    // no local audio file: fall back to speech synthesis
                    if (it.path.isNullOrEmpty()) audioPlayer.speak(word.writing)
                    else audioPlayer.playSound(it)
                }, { audioPlayer.speak(word.writing) })
	}

	interface WordListView {

		fun showWords(words: List<Word>)

		fun ctx(): Context
	}
}
