/*
 * Drives the word-choosing screen. attachView must run first, since view is lateinit. onStart logs
 * a first-visit event and subscribes to the selector's batch of words, then caches each batch in
 * lastResult and renders counters, items and a message. learnWord and unlearnWord keep
 * learnedCount in step with the selector's selection, and speakWord picks recorded audio or
 * text-to-speech. showCompletion offers the next step once a batch has nothing left to offer.
 */
package app.training

import android.app.Activity
import android.content.Context
import io.reactivex.disposables.CompositeDisposable

class ChooseWordsPresenter(private val context: Context,
                     private val interactor: WordSelector,
                     private val navigator: Navigator,
                     private val audioPlayer: TtsSpeaker,
                     private val preferences: PreferenceStore,
                     private val speechUseCase: WordAudioLoader,
                     private val analytics: AnalyticsHub,
                     private val visitsDataSource: VisitDateRepository) {

    /**
     * Reading it before attachView throws UninitializedPropertyAccessException, so every method
     * that touches the view needs attachView to have run.
     */
    private lateinit var view: ChooseWordsContract.TrainingDialogCallbacks

    /**
     * Last batch emitted by the selector. It is null until the first emission, so every later use
     * goes through a null check or an empty fallback.
     */
    private var lastResult: ChooseWordsParams? = null

    private var position: Int = -1

    private val settings: PreferenceDelegate<Int> = preferences.learningWordsInDayCount
    private val learningWordsInDay: Int by settings

    /**
     * learnedCount starts from the batch's currentIndex in renderResult. After that it moves by
     * one per learnWord and per successful unlearnWord.
     */
    private var learnedCount = 0
    private var totalCount = 0

    /**
     * Created on first use; onStop only clears it, so it stays usable and onStart can subscribe
     * again after a stop.
     */
    private val subscriptions: CompositeDisposable by lazy(LazyThreadSafetyMode.NONE){ CompositeDisposable() }

    private val voiceSettings : PreferenceDelegate<String> = preferences.selectedVoice
    private val voice: String by voiceSettings

    fun attachView(view: ChooseWordsContract.TrainingDialogCallbacks) {
        this.view = view
    }

    fun onStart() {
        trackFirstVisit()
        subscribeToWords()
    }

    fun init(position: Int) {
        this.position = position
    }

    private fun trackFirstVisit() {
        // Zero or one recorded visits both count as the first visit, so the event also fires
        // before any visit is saved.
        if (visitsDataSource.countVisits() <= 1) {
            analytics.trackFirstScreenChooseWords()
        }
    }

    /**
     * Each emission replaces lastResult before rendering, so showCompletion and its dialog
     * callbacks always see the latest batch.
     */
    private fun subscribeToWords() {
        subscriptions.add(interactor.loadChooseWordsViewMode()
                .subscribe({
                    lastResult = it
                    renderResult(it)
                }, {
                }))
    }

    private fun renderResult(result: ChooseWordsParams) {
        // Example: with currentIndex 3 and requiredWords 10, the counter call below receives 10
        // and then 3, the same order learnWord uses.
        learnedCount = result.currentIndex
        totalCount = result.requiredWords
        view.updateCounter(totalCount, learnedCount)
        view.updateItems(result.wordsForSelecting, interactor.getSelectedWords().toMutableList())
        view.showMessage(result.userLanguageLevel, result.totalWords)

        // Runs after the view is filled, so an empty batch still shows its counter and message
        // before the completion dialog.
        finishIfEmpty(result)
    }

    private fun finishIfEmpty(result: ChooseWordsParams) {
        if (result.wordsForSelecting.isEmpty()) {
            showCompletion()
        }
    }

    /**
     * Example: moving to page 2 selects the word at index 1.
     */
    fun onPageSelected(position: Int) {
        // Only the page before the new one is marked, so landing on page 0 marks nothing.
        val prev = position - 1
        if (prev >= 0) {
            interactor.selectWordAt(prev)
        }
    }

    fun learnWord(word: Word, callback:() -> (Unit)) {
        var count = totalCount
        // The counter goes up before the interactor finishes adding, so the screen updates at
        // once.
        view.updateCounter(count, ++learnedCount)
        view.onWordSelected(word)

        // The first lambda runs the first-words analytics check and closes the dialog. The second
        // hands control back to the caller's callback. WordSelector decides which one runs and
        // when.
        interactor.addSelectedWord(word, {
            if (visitsDataSource.countVisits() <= 1) {
                analytics.trackFirstWordsChosen()
            }
            view.hideDialog()
        }, {
            callback()
        })
    }

    fun unlearnWord(word: Word) {
        var count = totalCount
        // Lowers the counter only when a word was actually removed, so unknown words leave it
        // unchanged.
        if (interactor.removeSelectedWord(word)) {
            view.updateCounter(count, --learnedCount)
        }
    }

    fun navigateBack() {
        navigator.openLevelsAndThemesSettings(view.provideContext())
    }

    fun speakWord(word: Word) {
        // The Context is cast to Activity, so a view whose Context is not an Activity throws
        // ClassCastException here.
        speechUseCase
                .getWordAudioUri(view.provideContext() as Activity, word)
                .subscribe({ uri ->
                    // Falls back to text-to-speech when no audio file is available
                    if (uri.path.isNullOrEmpty()) {
                        audioPlayer.speak(word.writing)
                    } else {
                        audioPlayer.playSound(uri)
                    }
                }, {
                    // On a load error, text-to-speech is used as well.
                    audioPlayer.speak(word.writing)
                })
    }

    fun onStop() {
        subscriptions.clear()
    }

    fun showCompletion() {
        // Example: if lastResult lists three words and only two are in the selector's selection,
        // the flag ends false and the dialog gets the save-and-reload option. With no cached batch
        // the list is empty, the flag stays true and the simpler dialog appears.
        var isAllInternetWordsSelected = true

        (lastResult?.wordsForSelecting ?: emptyList()).forEach {
            if (!interactor.getSelectedWords().contains(it)) {
                isAllInternetWordsSelected = false
            }
        }

        // In both dialogs, cancel re-checks the cached batch. If it is still empty, finishIfEmpty
        // calls showCompletion and the dialog is offered again.
        if (!isAllInternetWordsSelected) {
            view.showNotEnoughWordsDialog(
                    { navigator.openLevelsAndThemesSettings(view.provideContext()) },
                    {
                        // Saves the current batch and then reloads, so the next batch replaces
                        // what is shown.
                        lastResult?.let {
                            interactor.saveWordList(it.wordsForSelecting)
                        }
                        subscribeToWords()
                    },
                    { lastResult?.let { finishIfEmpty(it) } })
        } else {
            view.showNotEnoughWordsDialog(
                    { navigator.openLevelsAndThemesSettings(view.provideContext()) },
                    onCancel = { lastResult?.let { finishIfEmpty(it) } })
        }
    }
}
