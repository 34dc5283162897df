/*
 * Binds the STARTING step. onResult finishes it. onFailure resumes at the saved checkpoint if
 * today already has a visit, and otherwise opens a new day.
 */
package app.training

import com.daldano.domain.model.FeedSteps

internal fun FeedPresenter.createStartingStep() = FeedStepBinding(FeedSteps.STARTING, object : FeedCallback {
    override fun onResult(data: Map<String, Any?>) {
        stepper.finishStep()
    }

    override fun onFailure(data: Map<String, Any?>) {
        if (visitsDataSource.hasVisitToday()) {
            stepper.startStep(stepper.getCheckpointStep())
        } else {
            // For a new day, it records today's visit and clears the day's cached state before the
            // subscription check.
            visitsDataSource.recordVisit(false)
            trainingCache.reset()
            preferences.setDayStarted(false)
            stepper.startStep(FeedSteps.CHECK_SUBSCRIPTION)
        }
    }
})
