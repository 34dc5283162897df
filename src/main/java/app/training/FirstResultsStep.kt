/*
 * After the first pass, chooses total or first results by firstIteration as a percentage of the
 * selected words.
 */
package app.training

import com.daldano.domain.model.FeedSteps.*

fun createFirstResultsStep(scope: FeedPresenter) = FeedStepBinding(INTENSIVE_CHECK_FIRST_RESULTS, object : FeedCallback {

    override fun onResult(params: Map<String, Any>) {

        scope.stepper.finishStep()
    }

    override fun onFailure(params: Map<String, Any>) {

        val size = scope.preferences.selectedWords().size

        // Integer percentage, truncated: 4 of 10 gives 40 and goes to total results, while 3 of 10
        // gives exactly 30 and does not; an empty selection makes this division throw.
        if (scope.trainingCache.firstIteration * 100 / size > 30) {

            scope.stepper.startStep(INTENSIVE_SHOW_TOTAL_TRAINING_RESULTS)

        } else {

            scope.stepper.startStep(INTENSIVE_SHOW_FIRST_RESULTS)
        }
    }
})
