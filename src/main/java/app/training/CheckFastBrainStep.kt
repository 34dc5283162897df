/*
 * Binds the fast-brain check step: a result moves the stepper on, while a failure saves the
 * checkpoint and branches on whether any fast-brain progress is due.
 */
package app.training

import com.daldano.domain.model.FeedSteps

internal fun FeedPresenter.createFastBrainStep(): FeedStepBinding {
    return FeedStepBinding(FeedSteps.CHECK_WORDS_FOR_FAST_BRAIN, object : FeedCallback {
        override fun onResult(data: Map<String, *>?) {
            stepper.goToNextStep()
        }

        override fun onFailure(data: Map<String, *>?) {
            stepper.saveCurrentCheckpoint()
            val intensiveProgress = progressDataSource.findFastBrainDue()
            // An empty due list skips the intro and goes straight to the tomorrow subscription
            // check.
            stepper.startStep(if (intensiveProgress.isEmpty())
                FeedSteps.CHECK_SUBSCRIPTION_TOMORROW
            else
                FeedSteps.SHOW_FAST_BRAIN_INTRO
            )
        }
    }
    )
}
