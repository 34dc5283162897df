/*
 * Binds the step that runs the final training. A result logs the daily repetition start and opens
 * the training screen. The training screen reports back through sessionListener. A failure does
 * nothing.
 */
package app.training

import com.daldano.domain.model.FeedSteps

internal fun FeedPresenter.createShowFinalTrainingStep(): FeedStepBinding {
    return FeedStepBinding(FeedSteps.SHOW_FINAL_TRAINING, object : FeedCallback {
        // Session start sends the flow back to the intro step, and an elapsed delay moves it on to
        // the status update.
        private val sessionListener = object : TrainingSessionListener {
            override fun onSessionStart() {
                stepper.startStep(FeedSteps.SHOW_FINAL_TRAINING_INTRO)
            }

            override fun onDelayElapsed() {
                stepper.startStep(FeedSteps.UPDATE_FINAL_TRAINING_STATUS)
            }
        }

        override fun onResult(data: Map<String, *>?) {
            analytics.trackDailyRepetitionStart()
            navigator.showFinalTraining(context, sessionListener)
        }

        override fun onFailure(data: Map<String, *>?) {
        }
    }
    )
}
