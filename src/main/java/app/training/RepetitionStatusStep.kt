/*
 * Binds the status update step: a result finishes it, while a failure adds one to the cached
 * correct answers and picks the next results screen.
 */
package app.training

import com.daldano.domain.model.FeedSteps

object RepetitionStatusStep {
    fun repetitionStatusStep(presenter: FeedPresenter) =
        FeedStepBinding(FeedSteps.UPDATE_REPETITION_TRAINING_STATUS, object : FeedCallback {
            override fun onResult(data: Map<String, Any>?) {
                presenter.stepper.finishStep()
            }

            override fun onFailure(data: Map<String, Any>?) {
                val trainingCache = presenter.trainingCache
                trainingCache.correctAnswers++
                val step =
                    if (trainingCache.correctAnswers >= trainingCache.wrongAnswers)
                        FeedSteps.SHOW_REPETITION_TRAINING_OVERALL_RESULTS
                    else
                        FeedSteps.SHOW_REPETITION_TRAINING_INTERMEDIATE_RESULTS
                presenter.stepper.startStep(step)
            }
        })
}
