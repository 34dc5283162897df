/*
 * Binds the forever-offer feed step. A result saves the checkpoint and opens the offer with a
 * callback whose close and buy both call setStep, and a failure starts the problem-words check.
 */
package app.training

import com.daldano.domain.model.FeedSteps

fun FeedPresenter.createForeverOfferStep() = FeedStepBinding(FeedSteps.SHOW_FOREVER_OFFER, object : FeedCallback {

    private val callback = object : ForeverOfferView.Callback {
        override fun onClose() {
            stepper.setStep()
        }
        override fun onBuy() {
            stepper.setStep()
        }
    }

    override fun onResult(args: Map<String, Any>) {
        stepper.saveCurrentCheckpoint()
        navigator.showForeverOffer(context, callback)
    }

    override fun onFailure(args: Map<String, Any>) {
        stepper.startStep(FeedSteps.CHECK_PROBLEMS_WORDS)
    }
})
