/*
 * Builds PREPARE_INTENSIVE_TRAINING: onFailure picks today's words from loadWords, saves their ids
 * as the selection, clears wordsChosen and starts either the word-choice intro or the intensive
 * intro.
 */
package app.training

import com.daldano.domain.model.FeedSteps.*

fun createPrepareIntensiveStep(scope: FeedPresenter) = FeedStepBinding(PREPARE_INTENSIVE_TRAINING, object : FeedCallback {

    override fun onResult(params: Map<String, Any>) {

        scope.stepper.finishStep()
    }

    override fun onFailure(params: Map<String, Any>) {

        scope.stepper.saveCurrentCheckpoint()

        val words = scope.progressDataSource.loadWords()
        val split = scope.preferences.wordsPerDay()
        // Keeps at most wordsPerDay words from the front, so 25 loaded words with a limit of 10
        // keep the first 10; entries with a null word are then dropped, so fewer ids may be saved.
        val todayWords = if (words.size > split) words.take(split) else words
        val ids = todayWords.filter { it.word != null }.map { it.id }

        scope.preferences.saveSelectedWordIds(ids)

        scope.trainingCache.wordsChosen = false

        if (ids.isEmpty()) {
            scope.stepper.startStep(SHOW_CHOOSE_WORDS_FOR_TODAY_INTRO)
        } else {
            scope.stepper.startStep(SHOW_INTENSIVE_TRAINING_INTRO)
        }
    }
})
