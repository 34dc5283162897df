/*
 * Registers seven light-training steps on the presenter's stepper, one after another, from
 * initialization through training, mistakes and results to finish.
 */
package app.training

fun FeedPresenter.registerLightTrainingSteps() {
    stepper.registerStep(createInitializeStep())
    stepper.registerStep(createPrepareTrainingStep())
    stepper.registerStep(createShowTrainingStep())
    stepper.registerStep(createUpdateStatusStep())
    stepper.registerStep(createShowMistakesTrainingStep())
    stepper.registerStep(createShowResultsStep())
    stepper.registerStep(createFinishStep())
}
