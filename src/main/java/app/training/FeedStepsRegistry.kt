/*
 * Registers five feed step bindings with the presenter's stepper in a fixed order; the last two
 * come from the presenter itself rather than from factory objects.
 */
package app.training

object FeedStepsRegistry {
    fun registerSteps(scope: FeedPresenter) {
        with(scope.stepper) {
            registerStep(ChooseWordsIntroStepFactory.chooseWordsIntroStep(scope))
            registerStep(ChooseWordsStepFactory.chooseWordsStep(scope))
            registerStep(ProcessWordsStepFactory.processWordsStep(scope))
            registerStep(scope.createLightTrainingIntroStep())
            registerStep(scope.createOutroStep())
        }
    }
}
