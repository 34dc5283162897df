/*
 * Binds the final-training check step: a result advances the stepper, and a failure opens the
 * final training intro when new progress exists, otherwise the day-is-over screen.
 */
package app.training

import com.daldano.domain.model.FeedSteps

internal fun FeedPresenter.createCheckFinalTrainingStep(): FeedStepBinding {
    return FeedStepBinding(FeedSteps.CHECK_WORDS_FOR_FINAL_TRAINING, object : FeedCallback {
        override fun onResult(data: Map<String, *>?) {
            stepper.goToNextStep()
        }

        override fun onFailure(data: Map<String, *>?) {
            if (progressDataSource.findNewProgresses().isNotEmpty())
                stepper.startStep(FeedSteps.SHOW_FINAL_TRAINING_INTRO)
            else
                stepper.startStep(FeedSteps.SHOW_DAY_IS_OVER)
        }
    }
    )
}
