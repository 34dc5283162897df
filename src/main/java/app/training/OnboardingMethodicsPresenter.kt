/*
 * Chooses which of three methodics states to show from the current user's daily word goal, which
 * it reads from the interactor when applyLevelState is called; onStart does nothing.
 */
package app.training

class OnboardingMethodicsPresenter(private val interactor: OnboardingInteractor) {

    /**
     * attachView must run before applyLevelState, or this throws.
     */
    private lateinit var view: OnboardingMethodicsContract.MethodicsView

    fun attachView(view: OnboardingMethodicsContract.MethodicsView) {
        this.view = view
    }

    fun onStart() {}

    /**
     * Goal 1–2 gives default, 3 advanced, 4–6 intermediate, and any other value default. A null
     * goal changes nothing.
     */
    fun applyLevelState() {
        // Each call reads the goal afresh, so calling again after the goal changes updates the
        // view.
        interactor.getDailyWordGoal()?.let {
            when (it) {
                1, 2 -> {
                    view.showDefaultState()
                }

                3 -> {
                    view.showAdvancedState()
                }

                4, 5, 6 -> {
                    view.showIntermediateState()
                }

                else -> {
                    view.showDefaultState()
                }
            }
        }
    }
}
