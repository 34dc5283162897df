/*
 * Sets a WordsPerDayView, created with this activity, as the whole content of the screen once the
 * base AudioControlActivity setup has run.
 */
package com.eldanix.study.vocabulary.presentation.preferences.words_in_day

import android.os.Bundle
import app.training.AudioControlActivity
import app.training.WordsPerDayView

class WordsInDayActivity : AudioControlActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(WordsPerDayView(this))
    }
}
