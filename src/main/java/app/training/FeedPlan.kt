/*
 * Registers the CHECK_DAY_FINISH step and the day-over step on the presenter's stepper.
 */
package app.training

fun addPlanSteps(scope: FeedPresenter) {

    scope.stepper.apply {

        registerStep(scope.createCheckDayFinishStep())
        registerStep(createDayOverStep(scope))
    }
}
