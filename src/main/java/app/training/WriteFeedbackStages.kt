/*
 * Handles the write-feedback step: it logs the event, opens an email to the support address from
 * resources, and calls setStep(). When the step fails, it turns off the rate-us prompt instead.
 */
package app.training

import com.daldano.domain.model.FeedSteps
import com.learn.english.study.vocabulary.memories.R

fun FeedPresenter.createWriteFeedbackStage() = FeedStepBinding(
    FeedSteps.STAGE_WRITE_FEEDBACK,
    object : FeedCallback {
        private val emptyListener = object {}

        override fun onResult(input: Map<String, Any?>) {
            analytics.trackFeedbackWritingMessageWhatsWrong()
            context.sendEmail(context.getString(R.string.email_support))
            stepper.setStep()
        }

        override fun onFailure(input: Map<String, Any?>) {
            stepper.startStep(FeedSteps.STAGE_TURN_OFF_RATE_US)
        }
    }
)
