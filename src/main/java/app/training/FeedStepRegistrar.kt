/*
 * Registers four step bindings on the presenter's stepper, one for each FeedSteps key.
 */
package app.training

fun FeedPresenter.registerAll() {
    stepper.registerStep(createChosenCheckStep())
    stepper.registerStep(createChooseIntroStep())
    stepper.registerStep(createChooseWordsTomorrowStep())
    stepper.registerStep(createProcessChosenStep())
}
