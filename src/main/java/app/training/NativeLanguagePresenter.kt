/*
 * Passes the interactor's list of native languages to the attached view whenever onStart runs, so
 * a repeated start reloads it.
 */
package app.training

class NativeLanguagePresenter(private val interactor: OnboardingInteractor) {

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
