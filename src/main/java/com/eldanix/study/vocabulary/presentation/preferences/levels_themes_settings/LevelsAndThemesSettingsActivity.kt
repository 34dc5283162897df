/*
 * Sets a LevelsThemesView, created with this activity, as the whole content of the screen after
 * the base AudioControlActivity setup runs.
 */
package com.eldanix.study.vocabulary.presentation.preferences.levels_themes_settings

import android.os.Bundle
import app.training.AudioControlActivity
import app.training.LevelsThemesView

class LevelsAndThemesSettingsActivity : AudioControlActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LevelsThemesView(this))
    }
}
