/*
 * View contract for the settings screen: it receives the level, the level names and the topics,
 * and it supplies a Context.
 */
package app.training

import android.content.Context

interface LevelsThemesContract {

	interface SettingsView {

		fun onSettingsLoaded(languageLevel: Int, languageLevels: List<String>, themes: List<Topic>)

		/**
		 * LevelsThemesPresenter casts this to Activity.
		 */
		fun ctx(): Context
	}

}
