/*
 * Binds the second tutorial step. onResult saves a checkpoint and shows the feed tutorial, whose
 * button calls stepper.setStep(). onFailure asks billing whether the user has full access and
 * picks the next step from the answer. If billing fails, the error also leads to
 * CHECK_PROBLEMS_WORDS, so the feed always moves on.
 */
package app.training

import com.daldano.domain.model.FeedSteps

fun FeedPresenter.createTutorialSecondStep() = FeedStepBinding(
    FeedSteps.SHOW_TUTORIAL_SECOND_PART,
    object : FeedCallback {

        private val feedTutorialCallback = object : FeedTutorialView.TutorialCallback {
            override fun onButtonClick() {
                stepper.setStep()
            }
        }

        override fun onResult(data: Map<String, Any>?) {
            stepper.saveCurrentCheckpoint()
            navigator.showFeedTutorial(context, feedTutorialCallback)
        }

        override fun onFailure(data: Map<String, Any>?) {
            // Only one of the two subscribe lambdas runs for a single result, so exactly one
            // startStep call follows from it.
            billing.hasFullAccess().deferOnMainThread()
                .subscribe({ isSubscribed -> handleBilling(isSubscribed) }) { throwable -> handleError(throwable) }
        }

        private fun handleBilling(isSubscribed: Boolean) {
            // Goes by the value, not the name: true from hasFullAccess shows the
            // offer, and false skips to CHECK_PROBLEMS_WORDS.
            stepper.startStep(if (isSubscribed) FeedSteps.SHOW_SUBSCRIPTION_OFFER else FeedSteps.CHECK_PROBLEMS_WORDS)
        }

        // Any error from billing takes the same path as a false answer. The throwable is ignored,
        // and the feed continues at CHECK_PROBLEMS_WORDS without showing the offer.
        private fun handleError(error: Throwable) {
            stepper.startStep(FeedSteps.CHECK_PROBLEMS_WORDS)
        }
    }
)
