/*
 * Builds the step that decides what follows the rate check. It reads the visit count and the
 * rate-us flag, then asks billing for subscription info, deferred to the main thread. A
 * subscription that is neither expired nor full access leads to the step that turns rate-us off.
 * Otherwise, and also on any billing error, the do-you-like-app prompt is started only when
 * rate-us has not yet been shown and this is exactly the second visit. In every other case the
 * flow moves to checking past words for today.
 */
package app.training

import com.daldano.domain.model.FeedSteps
import com.daldano.domain.model.SubscriptionItem
import io.reactivex.functions.Consumer

internal fun checkRateApplicationStep(presenter: FeedPresenter): FeedStepBinding {
    return FeedStepBinding(
        FeedSteps.CHECK_RATE_APPLICATION,
        object : FeedCallback {
            override fun onResult(stage: Map<String, Any>) = presenter.stepper.finishStep()
            override fun onFailure(stage: Map<String, Any>) {
                // The test is for exactly 2, so a first, third or later visit never leads to the
                // like prompt from this step.
                val isSecondVisit = presenter.visitsDataSource.countVisits() == 2
                val rateShown = presenter.preferences.isRateUsShown()
                val showLike = isSecondVisit
                deferOnMainThread(presenter.billing.getSubscriptionInfo())
                    .subscribe(object : Consumer<SubscriptionItem> {
                        override fun accept(sub: SubscriptionItem) {
                            // Example: an active subscription without full access skips the like
                            // prompt whatever the visit count.
                            if (!sub.isExpired && !sub.fullAccess) {
                                presenter.stepper.startStep(FeedSteps.STAGE_TURN_OFF_RATE_US)
                            } else {
                                presenter.stepper.startStep(
                                    if (showLike && !rateShown)
                                        FeedSteps.STAGE_DO_YOU_LIKE_APP
                                    else
                                        FeedSteps.CHECK_WORDS_CHOSEN_FROM_PAST_FOR_TODAY
                                )
                            }
                        }
                    }, Consumer<Throwable> {
                        // The error path repeats the choice made in the success path's else
                        // branch, so a failed lookup still moves the flow on.
                        val showLikeApp = showLike && !rateShown
                        presenter.stepper.startStep(
                            if (showLikeApp)
                                FeedSteps.STAGE_DO_YOU_LIKE_APP
                            else
                                FeedSteps.CHECK_WORDS_CHOSEN_FROM_PAST_FOR_TODAY
                        )
                    })
            }
        }
    )
}
