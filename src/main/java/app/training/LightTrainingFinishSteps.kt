/*
 * Adds a FeedPresenter extension that pairs the LIGHT_TRAINING_FINISH step id with a callback
 * object. The stepper invokes onResult or onFailure, and the callback uses the presenter's stepper
 * and analytics to leave the light training.
 */
package app.training

import com.daldano.domain.model.FeedSteps.*

fun FeedPresenter.createFinishStep() = FeedStepBinding(LIGHT_TRAINING_FINISH,
    object : FeedCallback {
        // Moves on to the stepper's next step without logging the finish event.
        override fun onResult(values: Map<String, Any?>) {
            stepper.finishStep()
        }

        override fun onFailure(values: Map<String, Any?>) {
            // The finish event is logged before the words chosen for tomorrow are checked with
            // factor 2.
            analytics.onLightTrainingFinished()
            stepper.startStep(
                CHECK_WORDS_CHOSEN_FOR_TOMORROW,
                mapOf("words_count_factor" to 2)
            )
        }
    })
