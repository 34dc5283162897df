/*
 * Picks the words for the next round. It slices up to four word groups out of the cache by round
 * index and resets the per-type pass counter. It then shows the training, or the results when
 * nothing is left.
 */
package app.training

import com.daldano.domain.model.FeedSteps

fun FeedPresenter.createProblemWordsPrepareTrainingStep() =
        FeedStepBinding(FeedSteps.PROBLEM_WORDS_STATISTIC_PREPARE_TRAINING, object : FeedCallback {
            override fun onResult(data: Map<String, Any>) {
                stepper.finishStep()
            }

            override fun onFailure(data: Map<String, Any>) {
                with(trainingCache) {
                    // the words of the current round: four per finished round
                    val start = correctAnswers * 4
                    var end = start + 4
                    if (end > wordsByGroup.size) end = wordsByGroup.size
                    // One pass per training type, matching the four types filterAttempts walks
                    // through, from the first type again each round.
                    dayWordCount = 0
                    dayTestCount = 4

                    // Worked example: with 10 groups, correctAnswers 2 gives start 8 and end 10, a
                    // two-word round. correctAnswers 3 gives start 12, which is above end 10, so
                    // the round is empty.
                    if (start <= end) {
                        val wordsToTrain = wordsByGroup.toList().subList(start, end)
                        wordsToTrain.shuffledCopy()
                        wordsToRepeat = wordsToTrain.map { it.first.word!! }
                        reviewItems = mutableListOf<TrainingAttempt>().also { items ->
                            wordsToTrain.forEach { items.addAll(it.second) }
                        }
                    } else {
                        reviewItems = emptyList()
                    }

                    // An empty round goes straight to the results, for example when the cache
                    // holds no words at all and both start and end are 0.
                    if (reviewItems.isEmpty()) {
                        stepper.startStep(FeedSteps.PROBLEM_WORDS_STATISTIC_SHOW_RESULTS)
                    } else {
                        stepper.startStep(FeedSteps.PROBLEM_WORDS_STATISTIC_SHOW_TRAINING)
                    }
                }
            }
        })
