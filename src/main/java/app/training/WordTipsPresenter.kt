/*
 * Maps the interactor's daily word goal to one of the view's stage methods; attachView must run
 * first.
 */
package app.training

class WordTipsPresenter(private val interactor: OnboardingInteractor) {

    private lateinit var view: WordTipsContract.WordTipsView

    fun attachView(view: WordTipsContract.WordTipsView) {
        this.view = view
    }

    fun onStart() {

    }

    /**
     * A null goal does nothing; for example, 3 shows the third stage, 5 the fourth, and 0 or 7
     * fall back to word tips.
     */
    fun dispatchState() {
        interactor.getDailyWordGoal()?.let {
            when(it) {
                in 1..2 -> view.showWordTips()
                3 -> view.showThirdStage()
                in 4..6 -> view.showFourthStage()
                else -> view.showWordTips()
            }
        }
    }
}
