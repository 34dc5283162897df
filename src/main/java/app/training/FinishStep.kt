/*
 * Defines two finishing steps. INTENSIVE_FINISH logs a paid or free finish, soft-resets the
 * training cache and starts CHECK_SUBSCRIPTION_TOMORROW or CHECK_DAY_FINISH; PROBLEM_WORDS_FINISH
 * fully resets the cache and then either exits or returns to CHECK_WORDS_FOR_FAST_BRAIN.
 */
package app.training

import com.daldano.domain.model.FeedSteps
import com.daldano.domain.model.FeedSteps.*

fun createFinishStep(scope: FeedPresenter) = FeedStepBinding(INTENSIVE_FINISH, object : FeedCallback {

    override fun onResult(params: Map<String, Any>) {

        scope.stepper.finishStep()
    }

    override fun onFailure(params: Map<String, Any>) {

        if (scope.trainingCache.wordsChosen) {

            scope.analytics.logFinishPaid()

        } else {

            scope.analytics.logFinishFree()
        }

        scope.trainingCache.softReset()

        // wordsChosen is read again after softReset, so this branch follows whatever value
        // softReset leaves.
        if (scope.trainingCache.wordsChosen) {

            scope.stepper.startStep(CHECK_SUBSCRIPTION_TOMORROW)

        } else {

            scope.stepper.startStep(CHECK_DAY_FINISH)
        }
    }
})


internal fun finishStep(presenter: FeedPresenter): FeedStepBinding {
    return FeedStepBinding(FeedSteps.PROBLEM_WORDS_FINISH,
        object : FeedCallback {
            override fun onResult(stage: Map<String, Any>) = presenter.stepper.finishStep()
            override fun onFailure(stage: Map<String, Any>) {
                // isFinished is read before reset, which both branches call before leaving the
                // step.
                if (presenter.trainingCache.isFinished) {
                    presenter.trainingCache.reset()
                    presenter.navigator.exit(presenter.context)
                } else {
                    presenter.trainingCache.reset()
                    presenter.stepper.startStep(FeedSteps.CHECK_WORDS_FOR_FAST_BRAIN)
                }
            }
        }
    )
}
