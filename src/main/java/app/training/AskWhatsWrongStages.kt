/*
 * Registers the feed step that shows the what's-wrong screen and routes its two buttons to further
 * steps: writing feedback, or turning off the rate-us prompt.
 */
package app.training

import com.daldano.domain.model.FeedSteps

fun FeedPresenter.createAskWhatsWrongStage() = FeedStepBinding(
    FeedSteps.STAGE_ASK_WRITE_FEEDBACK_WHATS_WRONG,
    object : FeedCallback {
        private val listener = object : AskWhatsWrongScreen.AskWhatsWrongListener {
            override fun onCancelClicked() {
                stepper.startStep(FeedSteps.STAGE_TURN_OFF_RATE_US)
            }

            override fun onWriteFeedbackClicked() {
                stepper.startStep(FeedSteps.STAGE_WRITE_FEEDBACK)
            }
        }

        // Logs the analytics event before showing the screen; the same listener instance is passed
        // on every call.
        override fun onResult(input: Map<String, Any?>) {
            analytics.trackFeedbackWriteFeedbackWhatsWrong()

            navigator.showAskWhatsWrong(context, listener)
        }

        override fun onFailure(input: Map<String, Any?>) {}
    }
)
