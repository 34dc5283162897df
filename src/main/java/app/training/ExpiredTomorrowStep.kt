/*
 * Binds the SHOW_SUBSCRIPTION_EXPIRED_TOMORROW step. onResult opens the forever offer, and
 * onFailure jumps to SHOW_DAY_IS_OVER.
 */
package app.training

import com.daldano.domain.model.FeedSteps

internal fun FeedPresenter.createExpiredTomorrowStep() =
    FeedStepBinding(FeedSteps.SHOW_SUBSCRIPTION_EXPIRED_TOMORROW, object : FeedCallback {
        override fun onResult(data: Map<String, Any?>) {
            navigator.showForeverOffer(context, offerCallback)
        }

        override fun onFailure(data: Map<String, Any?>) {
            stepper.startStep(FeedSteps.SHOW_DAY_IS_OVER)
        }

        // Closing and buying both end the step in the same way, so the choice made in the offer
        // does not change what the stepper does next.
        private val offerCallback = object : ForeverOfferView.Callback {
            override fun onClose() {
                stepper.finishStep()
            }

            override fun onBuy() {
                stepper.finishStep()
            }
        }
    })
