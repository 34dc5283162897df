/*
 * Sets a WordListLayout, created with this activity, as the whole content of the screen after the
 * base AudioControlActivity setup.
 */
package com.eldanix.study.vocabulary.presentation.preferences.all_my_words

import android.os.Bundle
import app.training.AudioControlActivity
import app.training.WordListLayout

class AllMyWordsActivity : AudioControlActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(WordListLayout(this))
    }
}
