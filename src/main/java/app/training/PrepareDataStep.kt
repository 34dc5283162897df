/*
 * Builds the problem-word data step. Its onFailure goes straight on to preparing the training
 * round, and onResult only finishes the step.
 */
package app.training

import com.daldano.domain.model.FeedSteps

internal fun prepareDataStep(presenter: FeedPresenter): FeedStepBinding {
    return FeedStepBinding(
        FeedSteps.PROBLEM_WORDS_PREPARE_DATA,
        object : FeedCallback {
            override fun onResult(stage: Map<String, Any>) = presenter.stepper.finishStep()
            override fun onFailure(stage: Map<String, Any>) {
                presenter.stepper.startStep(FeedSteps.PROBLEM_WORDS_PREPARE_TRAINING)
            }
        }
    )
}
