/*
 * View contract for the methodics onboarding page, with one call per display state.
 */
package app.training

interface OnboardingMethodicsContract {
    /**
     * Three display states that OnboardingMethodicsPresenter picks from the daily word goal.
     */
    interface MethodicsView {
        fun showDefaultState()
        fun showAdvancedState()
        fun showIntermediateState()
    }
}
