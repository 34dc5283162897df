/*
 * Closes a round. It credits correct answers to stored progress and adds the round's error-free
 * words to the trained tally. It then advances the round index and chooses between the next round
 * and the results.
 */
package app.training

import com.daldano.domain.model.FeedSteps
import com.daldano.domain.model.TrainingType

fun FeedPresenter.createSaveStateStep() =
        FeedStepBinding(FeedSteps.PROBLEM_WORDS_STATISTIC_CHECK_AND_SAVE_TRAINING_STATE, object : FeedCallback {
            override fun onResult(data: Map<String, Any>) {
                stepper.finishStep()
            }

            override fun onFailure(data: Map<String, Any>) {
                // When the test passed, unanswered listening items among the current type's items
                // count as correct before progress is saved.
                if (trainingCache.isTestPassed) {
                    trainingCache.todayItems
                            .filter { it.type == TrainingType.WRITE_LISTENED_WORD && !it.hasAnswer() }
                            .forEach { it.markCorrect() }
                }

                trainingCache.reviewItems.forEach {
                    if (it.isCorrect) {
                        progressDataSource.saveProgress(it.progress, toExercise(it.type))
                    }
                }

                // A word counts once even if several of its attempts were correct, and only when
                // its progress has no training error.
                trainingCache.run {
                    attemptCount += reviewItems
                            .filter { it.isCorrect }
                            .map { it.progress }
                            .filter { it.trainingError == 0L }
                            .map { it.word!! }
                            .distinctBy { it.id }
                            .size

                    correctAnswers++
                }

                with(trainingCache) {
                    // Worked example: 10 words set wrongAnswers to 3, so the third save reaches 3
                    // >= 3 and shows the results.
                    if (correctAnswers >= wrongAnswers) {
                        stepper.startStep(FeedSteps.PROBLEM_WORDS_STATISTIC_SHOW_RESULTS)
                    } else {
                        stepper.startStep(FeedSteps.PROBLEM_WORDS_STATISTIC_PREPARE_TRAINING)
                    }
                }
            }
        })
