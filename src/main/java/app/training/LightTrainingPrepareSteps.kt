/*
 * Prepares each main light training round: it cuts the round's four-word slice from trainingWords
 * into todayItems, shuffles it and starts the show step.
 */
package app.training

import com.daldano.domain.model.FeedSteps.*

fun FeedPresenter.createPrepareTrainingStep() = FeedStepBinding(LIGHT_TRAINING_PREPARE_TRAINING,
    object : FeedCallback {
        override fun onResult(values: Map<String, Any?>) {
            stepper.finishStep()
        }

        override fun onFailure(values: Map<String, Any?>) {
            trainingCache.run {
                // Round correctAnswers covers indices 4n to 4n+3, clamped to the list size: 10
                // words, round 2 gives 8..10.
                val fromIndex = correctAnswers * 4
                val toIndex = correctAnswers * 4 + 4

                // Shuffling the subList view reorders that slice of trainingWords itself.
                todayItems = trainingWords.subList(fromIndex,
                    if (toIndex > trainingWords.size) trainingWords.size else toIndex).apply { shuffle() }

                stepper.startStep(LIGHT_TRAINING_SHOW_TRAINING)
            }
        }

    })
