/*
 * Entry step of problem-word training: on failure it starts the session setup step, and on result
 * it only finishes.
 */
package app.training

import com.daldano.domain.model.FeedSteps

fun FeedPresenter.createStartStep() =
    FeedStepBinding(FeedSteps.START_PROBLEM_WORDS_TRAINING, object : FeedCallback {

        override fun onResult(data: Map<String, Any>) {
            stepper.finishStep()
        }

        override fun onFailure(data: Map<String, Any>) {
            stepper.startStep(FeedSteps.PROBLEM_WORDS_STATISTIC_INITIALIZE)
        }
    })
