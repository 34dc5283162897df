/*
 * Presents the topics from the onboarding interactor to an attached view, reading them afresh on
 * every onStart.
 */
package app.training

class InterestSelectPresenter(private val interactor: OnboardingInteractor) {
    lateinit private var view: InterestSelectView

    fun setView(view: InterestSelectView) {
        this.view = view
    }

    /**
     * setView must be called first, or the lateinit view throws.
     */
    fun onStart() {
        view.showLevels(interactor.getTopics())
    }
}
