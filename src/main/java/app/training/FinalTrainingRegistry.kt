/*
 * Registers the eight final-training step bindings with the stepper, from the initial check
 * through the overall results.
 */
package app.training

internal fun FeedPresenter.registerTrainingSteps() {
    stepper.registerStep(createCheckFinalTrainingStep())
    stepper.registerStep(createSplitFinalTrainingStep())
    stepper.registerStep(createPrepareFinalTrainingStep())
    stepper.registerStep(createFinalIntroStep())
    stepper.registerStep(createShowFinalTrainingStep())
    stepper.registerStep(createIntermediateResultsStep())
    stepper.registerStep(createUpdateFinalTrainingStatusStep())
    stepper.registerStep(createOverallResultsStep())
}
