package app.training

class OnboardingPresenter2(private val interactor: DashboardPresenter) {

    private lateinit var view : NativeLanguageView


    fun attachView(view: NativeLanguageView) {
        this.view = view
    }


    /**
     * attachView must come first, because view is lateinit.
     */
    fun onStart() {
        view.populateLocales(interactor.getNativeLanguages())
    }


}
