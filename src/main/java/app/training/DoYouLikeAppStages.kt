/*
 * Wires the do-you-like-the-app screen into the feed. Liking leads to the store-rating stage,
 * disliking leads to the what's-wrong question, and don't-ask turns the prompt off.
 */
package app.training

import com.daldano.domain.model.FeedSteps

fun FeedPresenter.createDoYouLikeAppStage() = FeedStepBinding(
    FeedSteps.STAGE_DO_YOU_LIKE_APP,
    object : FeedCallback {
        private val listener = object : DoYouLikeAppScreen.DoYouLikeAppListener {
            override fun onLikeClicked() {
                stepper.startStep(FeedSteps.STAGE_RATE_THE_APP_IN_STORE)
            }

            override fun onDislikeClicked() {
                stepper.startStep(FeedSteps.STAGE_ASK_WRITE_FEEDBACK_WHATS_WRONG)
            }

            override fun onDontAskClicked() {
                stepper.startStep(FeedSteps.STAGE_TURN_OFF_RATE_US)
            }
        }

        // Tracks the event, then shows the screen; the next step depends only on which listener
        // method the user triggers.
        override fun onResult(input: Map<String, Any?>) {
            analytics.trackFeedbackDoYouLikeUs()

            navigator.showDoYouLikeApp(context, listener)
        }

        override fun onFailure(input: Map<String, Any?>) {

        }
    }
)
