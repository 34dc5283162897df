/*
 * Registers on the presenter's stepper the twelve step bindings of the intensive flow, from
 * PREPARE_INTENSIVE_TRAINING to INTENSIVE_FINISH; five come from functions called on the presenter
 * itself.
 */
package app.training

fun addAllSteps(scope: FeedPresenter) {

    scope.stepper.apply {

        registerStep(createPrepareIntensiveStep(scope))
        registerStep(createIntensiveIntroStep(scope))
        registerStep(createInitializeStep(scope))
        registerStep(scope.prepareIntensiveTrainingStep())
        registerStep(scope.showTrainingStep())
        registerStep(createShowMistakeStep(scope))
        registerStep(createTrainingStateStep(scope))
        registerStep(createFirstResultsStep(scope))
        registerStep(scope.showFirstResultsStep())
        registerStep(scope.checkingWordsStep())
        registerStep(scope.showTotalResultsStep())
        registerStep(createFinishStep(scope))
    }
}
