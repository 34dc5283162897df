/*
 * Coordinates onboarding. Once attachView has set the view, onStart tracks the welcome screen and
 * shows the tutorial on a first launch with no local data; otherwise it checks billing. Each user
 * action (language, topic, finish, skip, back) updates the interactor or analytics and tells the
 * view what to show. The view is lateinit, so attachView must run before any other method.
 */
package app.training

import android.view.View
import com.eldanix.study.vocabulary.presentation.main.MainActivity

class OnboardingPresenter(private val interactor: OnboardingInteractor,
                          private val testKnowledgeUseCase: TestSession,
                          private val stepper: StepNavigator,
                          private val billing: BillingManager,
                          private val navigator: Navigator,
                          private val analytic: AnalyticsHub) {


	private lateinit var view: OnboardingContract.View

	fun attachView(view: OnboardingContract.View) {
		this.view = view
	}

	fun onStart() {
		analytic.trackWelcomeFirst()
		if (interactor.isFirstLaunch && !interactor.hasLocalData()) {
			view.showTutorial()
		} else {
			checkBillingStatus()
		}

		// Any message on the shared purchase stream shows the sync error, whatever its text.
		// Errors on the stream are only printed.
		BillingManager.purchaseSubject.subscribe({ onSyncMessage(it) }, { logError(it) })
	}

	private fun onSyncMessage(it: String) {
		view.showSyncError()
	}

	private fun logError(it: Throwable?) {
		it?.printStackTrace()
	}

	fun onLanguageSelected(language: String) {
		interactor.setNativeLanguageByText(language)
		interactor.randomizeAbGroup()
		view.showLanguageChanged()
		checkBillingStatus()
		view.showLanguageSaved()
	}


	private fun checkBillingStatus() {
		// Loading stays visible while full access is false and hides once it is true. On failure
		// it hides and the exception is logged.
		deferOnMainThread(billing.hasFullAccess())
				.subscribe({
					view.showLoading(!it)
				}, {
					view.showLoading(false)
					it.logException()
				})
	}


	fun onFinishClicked() {
		view.showNextStep()
		analytic.trackWelcomeLevelChosen()
	}



	fun onBackClicked() {
		view.showMainScreen()
	}

	/**
	 * A checked topic is tracked before it is saved. The host context is cast to MainActivity to
	 * start a sync, so any other host fails with ClassCastException.
	 */
	fun onTopicToggled(topic: Topic, isChecked: Boolean) {
		if (isChecked) analytic.trackWelcomeTopicChosen(topic.id)
		interactor.setTopicEnabled(topic, isChecked)
		(view.getHostContext() as MainActivity).startSync()
	}

	fun onSkipClicked() {
		view.showMainScreen()
	}

	fun onPaywallRequested() {
		view.showPaywall()
	}

	fun openNavigatorScreen() {
		navigator.showAabScreen(view.getHostContext())
	}

	fun completeOnboarding() {
		interactor.updateOnBoarding(true)
		testKnowledgeUseCase.markTestComplete()
		stepper.startStep()
		analytic.trackWelcomeTestSkip()
	}

	/**
	 * Only LevelSelectView and InterestSelectView pages send an analytics event; null and all
	 * other page types are ignored.
	 */
	fun trackViewVisibility(selectedItem: View?) {
		if(selectedItem!=null){
			when(selectedItem){
				is LevelSelectView->{
					analytic.trackWelcomeLanguage()
				}
				is WordTipsAnimationView->{
					//nothing
				}
				is LearningTipView->{
					//nothing
				}
				is OnboardingMethodicsView->{
					//nothing
				}
				is AdaptiveInfoView->{
					//nothing
				}
				is InterestSelectView->{
					analytic.trackWelcomeTopic()
				}
			}
		}
	}


}
