/*
 * Chooses the next step in onFailure: a non-empty repetition word list leads to the repetition
 * intro, and an empty one skips straight to the rate-application check.
 */
package app.training

import com.daldano.domain.model.FeedSteps

fun FeedPresenter.createCheckRepetitionStage() = FeedStepBinding(
    FeedSteps.CHECK_WORDS_FOR_REPETITION,
    object : FeedCallback {
        override fun onResult(input: Map<String, Any?>) {
            stepper.setStep()
        }

        override fun onFailure(input: Map<String, Any?>) {
            if (progressDataSource.getRepetitionWords().size > 0) {
                stepper.startStep(FeedSteps.SHOW_REPETITION_TRAINING_INTRO)
            } else {
                stepper.startStep(FeedSteps.CHECK_RATE_APPLICATION)
            }
        }
    }
)
