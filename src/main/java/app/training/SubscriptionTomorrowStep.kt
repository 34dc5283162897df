/*
 * Binds CHECK_SUBSCRIPTION_TOMORROW. onResult finishes the step. onFailure asks billing whether
 * the subscription expires tomorrow and then shows either the expired-tomorrow notice or
 * SHOW_DAY_IS_OVER.
 */
package app.training

import com.daldano.domain.model.FeedSteps

internal fun FeedPresenter.createSubscriptionTomorrowStep() = FeedStepBinding(FeedSteps.CHECK_SUBSCRIPTION_TOMORROW, object : FeedCallback {
    override fun onResult(data: Map<String, Any?>) {
        stepper.finishStep()
    }

    override fun onFailure(data: Map<String, Any?>) {
        // A billing error takes the same path as a false answer and ends at SHOW_DAY_IS_OVER.
        billing.isExpiringTomorrow()
            .deferOnMainThread()
            .subscribe({ isExpired ->
                if (isExpired) {
                    stepper.startStep(FeedSteps.SHOW_SUBSCRIPTION_EXPIRED_TOMORROW)
                } else {
                    stepper.startStep(FeedSteps.SHOW_DAY_IS_OVER)
                }
            }, { stepper.startStep(FeedSteps.SHOW_DAY_IS_OVER) })
    }
})
