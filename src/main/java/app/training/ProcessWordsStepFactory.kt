/*
 * Builds the feed step that turns the words chosen today into saved progress. A result simply
 * finishes the step. A failure first converts every word in the training cache into progress and
 * empties the cache. It then starts light training if any chosen words exist, or otherwise moves
 * to tomorrow's check, and tracks the choice in analytics either way.
 */
package app.training

import com.daldano.domain.model.FeedSteps

object ProcessWordsStepFactory {
    fun processWordsStep(scope: FeedPresenter): FeedStepBinding {
        return FeedStepBinding(
                stepId = FeedSteps.PROCESS_WORDS_CHOSEN_TODAY_FOR_TODAY,
                callback = object : FeedCallback {
                    override fun onResult(data: Map<String, Any>) {
                        scope.stepper.finishStep()
                    }

                    override fun onFailure(error: Map<String, Any>) {
                        // Cached words must become progress before the branch below checks
                        // chosenWords.
                        removeChosenWords()
                        openNextStep()
                    }

                    private fun openNextStep() {
                        when {
                            // Chosen words, today's among them, go to light training. Otherwise
                            // the flow moves on to tomorrow's check.
                            scope.progressDataSource.chosenWords.isNotEmpty() -> {
                                scope.stepper.startStep(FeedSteps.SHOW_LIGHT_TRAINING_FOR_WORDS_CHOSEN_TODAY_FOR_TODAY_INTRO)
                            }
                            else -> scope.stepper.startStep(FeedSteps.CHECK_WORDS_CHOSEN_FOR_TOMORROW)
                        }
                        // Placed after both branches, so the tracking call fires once for every
                        // failure callback.
                        scope.analytics.trackChosenWordsForToday()
                    }

                    private fun removeChosenWords() {
                        // Each cached word is saved through createProgress; clearing only after
                        // the loop keeps the list unchanged while it is iterated, and an empty
                        // cache saves nothing.
                        scope.trainingCache.words.forEach {
                            scope.progressDataSource.run { saveProgress(createProgress(it)) }
                        }
                        scope.trainingCache.words.clear()
                    }
                }
        )
    }
}
