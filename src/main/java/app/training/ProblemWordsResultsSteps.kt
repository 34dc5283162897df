/*
 * Shows the session results. It counts the distinct words to repeat and turns the cache's
 * trained-word tally into a percentage of all grouped words. It then picks a poor, average or good
 * summary and shows it, with buttons to run another session or quit.
 */
package app.training

import com.daldano.domain.model.FeedSteps

fun FeedPresenter.createResultsStep() =
        FeedStepBinding(FeedSteps.PROBLEM_WORDS_STATISTIC_SHOW_RESULTS, object : FeedCallback {
            override fun onResult(data: Map<String, Any>) {
                val words = progressDataSource.wordsToRepeat
                    .map { it.word!! }
                    .distinctBy { it.id }

                val wordsCount = words.size

                if (wordsCount == 0) analytics.logEmptyResults()
                val wordsTrained = trainingCache.run {
                    attemptCount
                }
                // The share is measured against the words of every round. With none it counts as
                // 100. Integer division: 3 of 4 gives 75, 1 of 5 gives 20.
                val wordsPercentage = if (trainingCache.wordsByGroup.size > 0) {
                    wordsTrained * 100 / trainingCache.wordsByGroup.size
                } else {
                    100
                }
                val resultSummary = when {
                    // Bands: below 25 is poor, 25 to 39 is average, and 40 and up is good. For
                    // example, 3 trained of 10 groups gives 30, which is average.
                    wordsPercentage in 0..24 -> ResultSummary.forPoor(wordsTrained, wordsCount)
                    wordsPercentage in 25..39 -> ResultSummary.forAverage(wordsTrained, wordsCount)
                    else -> ResultSummary.forGood(wordsTrained, wordsCount)
                }

                navigator.showResults(context, resultSummary, resultCallback)
            }

            override fun onFailure(data: Map<String, Any>) {}

            // Next restarts from session setup, which rebuilds the groups from the current words
            // to repeat. Quit goes to the finish step.
            private val resultCallback = object : ResultSummaryView.Callback {
                override fun onNextClicked() {
                    stepper.startStep(FeedSteps.PROBLEM_WORDS_STATISTIC_INITIALIZE)
                }

                override fun onQuitClicked() {
                    stepper.startStep(FeedSteps.PROBLEM_WORDS_STATISTIC_FINISH)
                }
            }
        })
