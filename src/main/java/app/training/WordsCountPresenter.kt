/*
 * Shows the stored daily word count on start and passes a chosen option's text to the interactor;
 * attachView must come before onStart.
 */
package app.training

class WordsCountPresenter(private val interactor: SettingsInteractor) {
    private lateinit var view: WordsPreferenceContract.WordsCountView

    fun attachView(view: WordsPreferenceContract.WordsCountView) {
        this.view = view
    }

    fun onStart() {
        view.showSelectedCount(interactor.getWordsPerDay())
    }

    fun onCountSelected(item: String) {
        interactor.setDailyGoalFromText(item)
    }
}
