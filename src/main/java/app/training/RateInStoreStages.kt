/*
 * Defines two feed steps for the store-rating path. The first shows the thank-you screen and lets
 * the user choose to rate or skip; the second opens the store page. Skipping, or a failure in the
 * store step, leads to turning off the rate-us prompt.
 */
package app.training

import com.daldano.domain.model.FeedSteps

fun FeedPresenter.createRateInStoreStage() = FeedStepBinding(
    FeedSteps.STAGE_RATE_THE_APP_IN_STORE,
    object : FeedCallback {
        private val listener = object : ThankYouScreen.ThankYouListener {
            override fun onRateInStoreClicked() {
                stepper.startStep(FeedSteps.STAGE_OPEN_APPLICATION_PAGE_IN_APP_STORE)
            }

            override fun onCancelClicked() {
                stepper.startStep(FeedSteps.STAGE_TURN_OFF_RATE_US)
            }
        }

        override fun onResult(input: Map<String, Any?>) {
            analytics.trackFeedbackRateUs()

            navigator.showThankYou(context, listener)
        }

        override fun onFailure(input: Map<String, Any?>) {}
    }
)

fun FeedPresenter.createOpenStorePageStage() = FeedStepBinding(
    FeedSteps.STAGE_OPEN_APPLICATION_PAGE_IN_APP_STORE,
    object : FeedCallback {
        // Logs the event first, then opens the store page, then calls setStep() on the stepper
        // with no step argument.
        override fun onResult(input: Map<String, Any?>) {
            analytics.trackFeedbackAppstorePage()
            navigator.openStorePage(context)
            stepper.setStep()
        }

        override fun onFailure(input: Map<String, Any?>) {
            stepper.startStep(FeedSteps.STAGE_TURN_OFF_RATE_US)
        }
    }
)
