/*
 * Registers the repetition training steps on the presenter's stepper in the order written, from
 * the check and split stages through the intro, display and results steps to saving.
 */
package app.training

fun FeedPresenter.registerSteps() {
    stepper.run {
        registerStep(createCheckRepetitionStage())
        registerStep(createSplitWordsStage())
        registerStep(createPrepareRepetitionStage())
        registerStep(IntroStep.introStep(this@registerSteps))
        registerStep(createShowRepetitionStage())
        registerStep(IntermediateResultsStep.intermediateResultsStep(this@registerSteps))
        registerStep(RepetitionStatusStep.repetitionStatusStep(this@registerSteps))
        registerStep(OverallResultsStep.overallResultsStep(this@registerSteps))
        registerStep(createSaveRepetitionResultsStage())
    }
}
