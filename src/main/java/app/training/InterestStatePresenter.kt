package app.training

class InterestStatePresenter(private val interactor: DashboardPresenter) {

    /**
     * attachView must run before applyLevelState, or this throws.
     */
    private lateinit var view: InterestContract.View2

    fun attachView(view: InterestContract.View2) {
        this.view = view
    }

    fun onStart() {}

    /**
     * Goal 1–2 gives default, 3 advanced, 4–6 intermediate, and any other value default. A null
     * goal changes nothing.
     */
    fun applyLevelState() {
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
