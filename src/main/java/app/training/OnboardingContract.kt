/*
 * Lists the UI actions OnboardingPresenter drives; getHostContext exposes the Android context it
 * navigates from.
 */
package app.training

import android.content.Context

interface OnboardingContract {

	interface View {
		fun showLanguageSaved()
		fun showLanguageChanged()
		fun showNextStep()
		fun showPaywall()
		fun showMainScreen()
		fun showLoading(isVisible: Boolean)
		fun showTutorial()
		fun showSyncError()
		fun getHostContext():Context
	}
}
