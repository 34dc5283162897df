/*
 * Registers the starting, first-day and today-intro steps, in that order.
 */
package app.training

internal fun FeedPresenter.registerFirstSteps() {
    stepper.registerStep(createStartingStep())
    stepper.registerStep(FirstDayStep.firstDayStep(this))
    stepper.registerStep(createTodayIntroStep())
}
