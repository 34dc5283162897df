package app.training

import android.content.Context

interface SettingsContract2 {

	interface SettingsView {

		fun onSettingsLoaded(languageLevel: Int, languageLevels: List<String>, themes: List<Topic>)

		/**
		 * SettingsPresenter2 casts this to Activity.
		 */
		fun ctx(): Context
	}

}
