package app.training

import com.daldano.domain.model.FeedSteps.*

fun createFinishStep(scope: FeedPresenter) = FeedStepBinding(INTENSIVE_FINISH, object : FeedCallback {

    override fun onResult(params: Map<String, Any>) {

        scope.stepper.startStep()
    }

    override fun onFailure(params: Map<String, Any>) {

        // Analytics is logged before the reset.
        if (scope.trainingCache.wordsChosen) {

            scope.analytics.logFinishPaid()

        } else {

            scope.analytics.logFinishFree()
        }

        // wordsChosen is read again after softReset, so the next step depends on its value after
        // the reset.
        scope.trainingCache.softReset()

        if (scope.trainingCache.wordsChosen) {

            scope.stepper.startStep(CHECK_SUBSCRIPTION_TOMORROW)

        } else {

            scope.stepper.startStep(CHECK_DAY_FINISH)
        }
    }
})
