/*
 * Runs after each main round: it saves time for the round's correct attempts, counts the round and
 * decides where to go next. Until all rounds are done, it loops back to preparation. After the
 * last round, it either restarts with only the wrong attempts as mistake rounds or, if there are
 * none, goes to the results.
 */
package app.training

import com.daldano.domain.model.FeedSteps.*
import kotlin.math.ceil

fun FeedPresenter.createUpdateStatusStep() = FeedStepBinding(LIGHT_TRAINING_UPDATE_STATUS,
    object : FeedCallback {
        override fun onResult(values: Map<String, Any?>) {
            stepper.finishStep()
        }

        override fun onFailure(values: Map<String, Any?>) {
            // Time is saved for this round's correct attempts before the round counter increases.
            saveCorrectAnswers()
            trainingCache.run {
                // correctAnswers counts finished rounds and is compared with wrongAnswers, the
                // total round count.
                correctAnswers++

                if (correctAnswers >= wrongAnswers) {
                    // The filter runs over every attempt of the session, not only todayItems, so
                    // it collects the mistakes from all rounds.
                    val handleMistakes = trainingWords
                        .filter { wordTraining -> wordTraining.isWrong }

                    if (handleMistakes.isNotEmpty()) {
                        // dayWordCount is the mistake round index that the mistakes step reads, so
                        // it starts at 0 there.
                        dayWordCount = 0
                        // filter built a new list, so clearing trainingWords leaves handleMistakes
                        // intact. Five mistakes give dayTestCount 2.
                        trainingWords.clear()
                        dayTestCount = ceil(handleMistakes.size.toDouble() / 4).toInt()
                        trainingWords.addAll(handleMistakes)
                        stepper.startStep(LIGHT_TRAINING_SHOW_MISTAKES_TRAINING)
                    } else {
                        // Emptied so the results step adds no further time.
                        todayItems = emptyList()
                        stepper.startStep(LIGHT_TRAINING_SHOW_RESULTS)
                    }
                } else {
                    stepper.startStep(LIGHT_TRAINING_PREPARE_TRAINING)
                }
            }
        }

        // Reads todayItems as the prepare step set it for the round that just ended.
        private fun saveCorrectAnswers() {
            trainingCache.run {
                todayItems.filter { it.isCorrect }.forEach {
                    // Wrong attempts get no time here.
                    progressDataSource.addLearningTime(it.progress, it.elapsedTime)
                }
            }
        }
    })
