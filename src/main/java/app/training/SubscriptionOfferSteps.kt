package app.training

import com.daldano.domain.model.FeedSteps

/**
 * Binds the subscription-offer feed step. A result saves the checkpoint and opens the gift offer,
 * and both closing and skipping that offer start the problem-words check.
 */
fun FeedPresenter.createSubscriptionOfferStep() = FeedStepBinding(FeedSteps.SHOW_SUBSCRIPTION_OFFER, object : FeedCallback {
    private val callback = object : GiftOfferView.Callback {
        override fun onClose() {
            stepper.startStep(FeedSteps.CHECK_PROBLEMS_WORDS)
        }

        override fun onSkip() {
            stepper.startStep(FeedSteps.CHECK_PROBLEMS_WORDS)
        }

    }

    override fun onResult(args: Map<String, Any>) {
        stepper.saveCurrentCheckpoint()
        navigator.showGiftOffer(context, callback)
    }

    override fun onFailure(args: Map<String, Any>) {
    }
})
