package app.training

interface InterestContract {
    /**
     * Three display states that InterestStatePresenter picks from the daily word goal.
     */
    interface View2 {
        fun showDefaultState()
        fun showAdvancedState()
        fun showIntermediateState()
    }
}
