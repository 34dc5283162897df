/*
 * Registers the rate-us flow on the presenter's stepper, in this order: the rate check, the
 * presenter's own like, feedback and store stages, and the step that turns rate-us off.
 */
package app.training

internal fun registerSteps(presenter: FeedPresenter) {
    presenter.stepper.apply {

        registerStep(checkRateApplicationStep(presenter))

        registerStep(presenter.createDoYouLikeAppStage())

        registerStep(presenter.createAskWhatsWrongStage())
        registerStep(presenter.createWriteFeedbackStage())
        registerStep(presenter.createRateInStoreStage())
        registerStep(presenter.createOpenStorePageStage())

        registerStep(rateUsOffStep(presenter))
    }
}
