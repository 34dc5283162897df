/*
 * Registers the two tutorial step bindings on the presenter's stepper, the first part and then the
 * second.
 */
package app.training

fun FeedPresenter.registerTutorial() {
    stepper.registerStep(createTutorialFirstStep())
    stepper.registerStep(createTutorialSecondStep())
}
