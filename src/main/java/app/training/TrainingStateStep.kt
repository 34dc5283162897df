/*
 * Builds INTENSIVE_CHECK_TRAINING_STATE, which judges a finished training round. onFailure
 * collects the wrong review items and may start one more mistake round. Otherwise it saves every
 * result and mistake, records problem words, marks topics and advances correctAnswers toward
 * INTENSIVE_CHECK_FIRST_RESULTS.
 */
package app.training

import com.daldano.domain.model.FeedSteps.*
import com.daldano.domain.model.TrainingType.*

fun createTrainingStateStep(scope: FeedPresenter) = FeedStepBinding(INTENSIVE_CHECK_TRAINING_STATE, object : FeedCallback {

    override fun onResult(params: Map<String, Any>) {

        scope.stepper.finishStep()
    }

    override fun onFailure(params: Map<String, Any>) {

        val trainingCache = scope.trainingCache

        // Keeps the wrong items, except that WRITE_LISTENED_WORD items are left out entirely when
        // isTestPassed is set.
        val wrongItems = trainingCache.reviewItems.filter {
            if (it.type == WRITE_LISTENED_WORD) {

                if (trainingCache.isTestPassed) {

                    false

                } else {

                    it.isWrong
                }

            } else {

                it.isWrong
            }
        }

        // Runs after wrongItems was built, so marking unanswered listening items correct here only
        // changes which results are saved below.
        if (trainingCache.isTestPassed) {

            trainingCache.reviewItems.filter {
                it.type == WRITE_LISTENED_WORD && !it.hasAnswer()
            }.forEach {
                it.markCorrect()
            }
        }

        scope.trainingCache.dayWordCount = 0
        scope.trainingCache.dayRepeatCount += 1

        // dayRepeatCount was just incremented, so a retry happens only when it was 0 before: 0
        // becomes 1 and the wrong items are trained again, while 1 becomes 2 and all results are
        // saved.
        if (wrongItems.isNotEmpty() && scope.trainingCache.dayRepeatCount < 2) {

            scope.trainingCache.reviewItems.forEach {

                val word = it.progress

                if (it.isCorrect) {
                    scope.progressDataSource.saveResult(word, it.type.toExercise())
                }
            }

            // Only correct items were saved above; the wrong ones become the next round's review
            // items.
            trainingCache.reviewItems = wrongItems

            scope.stepper.startStep(INTENSIVE_SHOW_MISTAKE_TRAINING)

        } else {

            scope.trainingCache.reviewItems.forEach {

                val word = it.progress

                if (it.isCorrect) {
                    scope.progressDataSource.saveResult(word, it.type.toExercise())
                } else {
                    scope.progressDataSource.saveMistake(word, it.type.toExercise())
                }

            }

            with(scope.trainingCache) {
                // save problems
                problemWords.addAll(scope.trainingCache.reviewItems)

                // Counts distinct word ids among the wrong problem words; the !! requires every
                // such item to carry a word.
                dayNewCount = problemWords.filter { it.isWrong }
                        .map { it.word!! }
                        .distinctBy { it.id }.size

                topics.forEach {
                    if (scope.trainingCache.wordsChosen) {
                        scope.progressDataSource.markChosen(it)
                    } else {
                        scope.progressDataSource.markAsNew(it)
                    }
                }



                correctAnswers += 1

                // wrongAnswers is the goal set at initialization, so with 10 words it is 3 and the
                // third pass through this branch goes to first results.
                if (correctAnswers >= wrongAnswers) {

                    scope.stepper.startStep(INTENSIVE_CHECK_FIRST_RESULTS)

                } else {

                    scope.stepper.startStep(INTENSIVE_PREPARE_TRAINING)
                }
            }
        }
    }
})
