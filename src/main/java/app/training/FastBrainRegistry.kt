/*
 * Adds two steps to FeedPresenter's stepper, registering the check step before the intro step.
 */
package app.training

/**
 * Registers the check step and the intro step that its failure branch can start.
 */
internal fun FeedPresenter.registerFastBrainSteps() {
    stepper.registerStep(createFastBrainStep())
    stepper.registerStep(createShowFastBrainIntroStep())
}
