/*
 * Shows the repetition training screen and maps its two session events to steps. Session start
 * returns to the repetition intro, and an elapsed delay moves on to updating the training status.
 */
package app.training

import com.daldano.domain.model.FeedSteps

fun FeedPresenter.createShowRepetitionStage() = FeedStepBinding(
    FeedSteps.SHOW_REPETITION_TRAINING,
    object : FeedCallback {
        private val listener = object : TrainingSessionListener {
            override fun onSessionStart() {
                stepper.startStep(FeedSteps.SHOW_REPETITION_TRAINING_INTRO)
            }
            override fun onDelayElapsed() {
                stepper.startStep(FeedSteps.UPDATE_REPETITION_TRAINING_STATUS)
            }
        }

        override fun onResult(input: Map<String, Any?>) {
            navigator.showRepetitionTraining(context, listener)
        }

        override fun onFailure(input: Map<String, Any?>) {}
    }
)
