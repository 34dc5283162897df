/*
 * Registers eighteen feed step bindings on the presenter's stepper. The first nine begin with the
 * problem-words check and intro, and seven of them are built by functions that take the presenter
 * as an argument. The second nine are built as presenter extensions.
 */
package app.training

/**
 * Registers the problem words check and its steps, then a second group ending with the statistic
 * intro.
 */
fun FeedPresenter.registerProblemWordsSteps() {
    // Steps start their successors by FeedSteps key, as createProblemWordsStep does with
    // SHOW_PROBLEMS_WORDS_INTRO and CHECK_WORDS_FOR_FAST_BRAIN, so this list is where such keys
    // get their bindings.
    stepper.registerStep(createProblemWordsStep())
    stepper.registerStep(createIntroStep())
    stepper.registerStep(initializeStep(this))
    stepper.registerStep(prepareDataStep(this))
    stepper.registerStep(prepareTrainingStep(this))
    stepper.registerStep(showTrainingStep(this))
    stepper.registerStep(checkAndSaveStep(this))
    stepper.registerStep(showResultsStep(this))
    stepper.registerStep(finishStep(this))

    // Second group, from createStartStep through createProblemWordsFinishStep.
    stepper.registerStep(createStartStep())
    stepper.registerStep(createInitStep())
    stepper.registerStep(createPrepareDataStep())
    stepper.registerStep(createProblemWordsPrepareTrainingStep())
    stepper.registerStep(createProblemWordsShowTrainingStep())
    stepper.registerStep(createSaveStateStep())
    stepper.registerStep(createResultsStep())
    stepper.registerStep(createProblemWordsFinishStep())
    stepper.registerStep(createStatisticIntroStep())
}
