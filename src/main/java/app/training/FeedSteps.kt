package app.training

/**
 * Handlers jump to each other by step name, such as INTENSIVE_CHECK_TRAINING_STATE, so these steps
 * are registered together.
 */
fun addAllSteps(scope: FeedPresenter) {

    scope.stepper.apply {

        registerStep(createPrepareIntensiveStep(scope))
        registerStep(createIntensiveIntroStep(scope))
        registerStep(createInitializeStep(scope))
        registerStep(prepareIntensiveTrainingStep(scope))
        registerStep(showTrainingStep(scope))
        registerStep(createShowMistakeStep(scope))
        registerStep(createTrainingStateStep(scope))
        registerStep(createFirstResultsStep(scope))
        registerStep(showFirstResultsStep(scope))
        registerStep(checkingWordsStep(scope))
        registerStep(showTotalResultsStep(scope))
        registerStep(createFinishStep(scope))
    }
}
