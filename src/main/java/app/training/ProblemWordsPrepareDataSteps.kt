/*
 * Prepare-data step: on failure it only hands over to round preparation, and on result it finishes
 * the step.
 */
package app.training

import com.daldano.domain.model.FeedSteps

fun FeedPresenter.createPrepareDataStep() =
        FeedStepBinding(FeedSteps.PROBLEM_WORDS_STATISTIC_PREPARE_DATA, object : FeedCallback {

            override fun onResult(data: Map<String, Any>) {
                stepper.finishStep()
            }

            override fun onFailure(data: Map<String, Any>) {
                stepper.startStep(FeedSteps.PROBLEM_WORDS_STATISTIC_PREPARE_TRAINING)
            }
        })
