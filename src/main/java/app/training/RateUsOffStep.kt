package app.training

import com.daldano.domain.model.FeedSteps

internal fun rateUsOffStep(presenter: FeedPresenter): FeedStepBinding {
    return FeedStepBinding(
        FeedSteps.STAGE_TURN_OFF_RATE_US,
        object : FeedCallback {
            override fun onResult(stage: Map<String, Any>) = presenter.stepper.finishStep()
            override fun onFailure(stage: Map<String, Any>) {
                // The flag is marked before moving on, so isRateUsShown can suppress the like-app
                // prompt on later visits.
                presenter.preferences.markRateUsShown()
                presenter.stepper.startStep(FeedSteps.CHECK_WORDS_CHOSEN_FROM_PAST_FOR_TODAY)
            }
        }
    )
}
