/*
 * Feeds level names and the stored daily goal to the attached view, and saves a chosen level
 * before notifying the view; attachView must run first.
 */
package app.training

class LevelPresenter(private val languageLevels: List<String>,
                     private val interactor: OnboardingInteractor) {

    private lateinit var view: LevelSelectView

    fun attachView(view: LevelSelectView) {
        this.view = view
    }

    fun onStart() {
        // A missing goal becomes 0, which matches no level index.
        view.showLevels(languageLevels, interactor.getDailyWordGoal() ?: 0)
    }

    fun onLevelSelected(level: String) {
        interactor.saveGoal(level)
        view.onNextClicked()
    }

}
