/*
 * Binds the total-results step: a result marks wrong attempts, grades the session by distinct
 * wrong words against the selected-word count, and opens the results screen, whose next button
 * finishes the step; a failure jumps to the finish step.
 */
package app.training

import com.daldano.domain.model.FeedSteps

fun FeedPresenter.showTotalResultsStep() = FeedStepBinding(
        stepId = FeedSteps.INTENSIVE_SHOW_TOTAL_TRAINING_RESULTS,
        callback = object : FeedCallback {
            private val callback = object : ResultView.ResultCallback {
                override fun onNextClicked() {
                    stepper.finishStep()
                }
            }

            override fun onResult(data: Map<String, Any?>) {
                val trainingWordCount = preferences.getSelectedWords().size

                trainingCache.todayItems.forEach { reviewItem ->
                    if (reviewItem.isWrong)
                        // Every wrong attempt is marked with its own exercise. This runs before the
                        // counting below.
                        progressDataSource.markExercise(reviewItem.progress, reviewItem.type.toExercise())
                }

                // Wrong items in both todayItems and problemWords must carry a word, since a null
                // word throws here; ids are deduplicated per list and then merged into a set, so a
                // word wrong in both lists counts once.
                val wrongWordIds1 = trainingCache.todayItems.filter { it.isWrong }.map { it.word!! }
                        .distinctBy { it.id }.map { it.id }
                val wrongWordIds2 = trainingCache.problemWords.filter { it.isWrong }.map { it.word!! }
                        .distinctBy { it.id }.map { it.id }

                val wrongWordSet = mutableSetOf<Long>()
                wrongWordSet.addAll(wrongWordIds1)
                wrongWordSet.addAll(wrongWordIds2)

                val wrongWords = wrongWordSet.size

                // correctWords goes into the excellent, good and bad results; the very-bad one
                // ignores it.
                val correctWords = trainingWordCount - wrongWords
                // These are integer thirds of the selected count: with 9 words the bounds are 3
                // and 6, so 0 to 3 wrong is excellent, 4 to 6 is good, 7 is bad (7 < 8), and 8 or
                // 9 is very bad.
                val firstGoodBound = trainingWordCount / 3
                val secondGoodBound = firstGoodBound * 2

                val overallResult = when {
                    wrongWords >= 0 &&
                            firstGoodBound >= wrongWords -> OverallResult.createExcellent(correctWords)

                    firstGoodBound + 1 <= wrongWords &&
                            secondGoodBound >= wrongWords -> OverallResult.createGood(correctWords)

                    secondGoodBound + 1 <= wrongWords &&
                            trainingWordCount - 1 > wrongWords -> OverallResult.createBad(correctWords)

                    else -> OverallResult.createVeryBad()
                }

                navigator.showTotalResults(context, overallResult, wrongWords, callback)
            }

            override fun onFailure(data: Map<String, Any?>) {
                stepper.startStep(FeedSteps.INTENSIVE_FINISH)
            }
        }
)
