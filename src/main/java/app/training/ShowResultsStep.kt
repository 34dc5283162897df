/*
 * Builds the results step. onResult grades the training by the share of groups whose word was
 * answered without error, hands a ResultSummary to the navigator, and passes a callback that
 * either restarts problem-word training or finishes it. onFailure does nothing.
 */
package app.training

import com.daldano.domain.model.FeedSteps

internal fun showResultsStep(presenter: FeedPresenter): FeedStepBinding {
    return FeedStepBinding(
        FeedSteps.PROBLEM_WORDS_SHOW_RESULTS,
        object : FeedCallback {

            // Created once per binding and reused each time the results screen is shown.
            private val callback: ResultSummaryView.Callback = object : ResultSummaryView.Callback {
                override fun onNextClicked() {
                    presenter.stepper.startStep(FeedSteps.PROBLEM_WORDS_INITIALIZE)
                }

                override fun onQuitClicked() {
                    presenter.stepper.startStep(FeedSteps.PROBLEM_WORDS_FINISH)
                }
            }

            override fun onResult(stage: Map<String, Any>) {
                // Becomes the summary's wordsLeft: distinct words still waiting for repetition.
                // word!! throws for a repeat item that has no word.
                val newWordsCount = presenter.progressDataSource.getWordsToRepeat()
                    .map { it.word!! }
                    .distinctBy { it.id }
                    .size
                val attemptCount = presenter.trainingCache.attemptCount
                val totalCount = presenter.trainingCache.wordsByGroup.size
                // level is a percentage: 3 attempts over 4 words gives 75. totalCount covers the
                // words of every round, as attemptCount does.
                val level: Int = if (totalCount > 0) {
                    attemptCount * 100 / totalCount
                } else {
                    // No groups at all counts as full marks, so an empty training ends EXCELLENT.
                    100
                }
                val result: ResultSummary
                // Example: 1 of 5 words gives 20, which is BAD. 2 of 5 gives 40, which is
                // EXCELLENT, because GOOD covers only 25 to 39.
                if (level in 0..24) {
                    result = ResultSummary.createBad(attemptCount, newWordsCount)
                } else if (level in 25..39) {
                    result = ResultSummary.createGood(attemptCount, newWordsCount)
                } else {
                    result = ResultSummary.createExcellent(attemptCount, newWordsCount)
                }
                presenter.navigator.showResults(presenter.context, result, callback)
            }

            override fun onFailure(stage: Map<String, Any>) {
                // DO NOTHING
            }
        }
    )
}
