/*
 * Shows the training screen for the current round, passing a listener that routes its
 * session-start and delay-elapsed signals back into the stepper.
 */
package app.training

import com.daldano.domain.model.FeedSteps.*

fun FeedPresenter.createShowTrainingStep() = FeedStepBinding(
    LIGHT_TRAINING_SHOW_TRAINING,
    object : FeedCallback {
        // Session start jumps back to the stepper's checkpoint step, and the elapsed delay
        // continues to the next step.
        private val listener = object : TrainingSessionListener {
            override fun onSessionStart() {
                // checkpointStep is read when the session starts, not when the listener is built.
                stepper.startStep(stepper.checkpointStep)
            }

            override fun onDelayElapsed() {
                stepper.finishStep()
            }
        }

        override fun onResult(values: Map<String, Any?>) {
            // Unlike the mistakes step, this leaves the animate argument at its default.
            navigator.showTraining(context, listener)
        }

        override fun onFailure(values: Map<String, Any?>) {
            // Each finished round goes to the status update.
            stepper.startStep(LIGHT_TRAINING_UPDATE_STATUS)
        }
    })
