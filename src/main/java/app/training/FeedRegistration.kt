package app.training

/**
 * Inside stepper.run, `this` is the stepper, so each factory is given the presenter through
 * this@registerSteps. All of these bindings then share one stepper and one trainingCache.
 */
fun FeedPresenter.registerSteps() {
    stepper.run {
        registerStep(CheckRepetitionStages.createCheckRepetitionStage(this@registerSteps))
        registerStep(SplitWordsStages.createSplitWordsStage(this@registerSteps))
        registerStep(PrepareRepetitionStages.createPrepareRepetitionStage(this@registerSteps))
        registerStep(IntroStep.introStep(this@registerSteps))
        registerStep(ShowRepetitionStages.createShowRepetitionStage(this@registerSteps))
        registerStep(IntermediateResultsStep.intermediateResultsStep(this@registerSteps))
        registerStep(RepetitionStatusStep.repetitionStatusStep(this@registerSteps))
        registerStep(OverallResultsStep.overallResultsStep(this@registerSteps))
        registerStep(SaveRepetitionResultsStages.createSaveRepetitionResultsStage(this@registerSteps))
    }
}
