package app.training

internal fun registerSteps(presenter: FeedPresenter) {
    presenter.stepper.apply {

        // Only the rate-us flow steps are registered here. Each binding answers to its own
        // FeedSteps id.
        registerStep(checkRateApplicationStep(presenter))

        registerStep(createDoYouLikeAppStage(presenter))

        registerStep(createAskWhatsWrongStage(presenter))
        registerStep(createWriteFeedbackStage(presenter))
        registerStep(createRateInStoreStage(presenter))
        registerStep(createOpenStorePageStage(presenter))

        registerStep(rateUsOffStep(presenter))
    }
}
