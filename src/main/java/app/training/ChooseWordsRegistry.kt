/*
 * Adds the choose-words and past-words intro steps to the presenter's stepper.
 */
package app.training

fun FeedPresenter.registerChooseWordsSteps() {
    stepper.registerStep(createChooseWordsStep())
    stepper.registerStep(createPastWordsIntroStep())
}
