/*
 * Sets up a light training session in the shared trainingCache. It clears the cache, shuffles the
 * distinct word repetitions into CHOOSE_TRANSLATION attempts, zeroes the round counter and stores
 * the round total. Later steps read these fields, so this step must run first; an empty word list
 * skips straight to the tomorrow-words check.
 */
package app.training

import com.daldano.domain.model.FeedSteps.*
import com.daldano.domain.model.TrainingType
import kotlin.math.ceil

fun FeedPresenter.createInitializeStep() = FeedStepBinding(LIGHT_TRAINING_INITIALIZE,
    object : FeedCallback {
        override fun onResult(values: Map<String, Any?>) {
            stepper.finishStep()
        }

        override fun onFailure(values: Map<String, Any?>) {
            // Cleared first so attempts and counters from an earlier session are not kept.
            trainingCache.reset()

            val trainingWordsList = progressDataSource.findDistinctWordRepetitions().shuffledCopy()
            trainingCache.apply {
                correctAnswers = 0
                // wrongAnswers holds the number of four-word rounds, rounded up: 10 words give
                // ceil(10 / 4) = 3.
                wrongAnswers = ceil(trainingWordsList.size.toDouble() / 4).toInt()
                trainingWords.addAll(trainingWordsList.map {
                    // Every word becomes a CHOOSE_TRANSLATION attempt, so this session trains only
                    // that exercise type.
                    TrainingAttempt(TrainingType.CHOOSE_TRANSLATION, it)
                })
            }
            // With no words to repeat, training is skipped.
            if (trainingCache.trainingWords.isNotEmpty()) {
                stepper.startStep(LIGHT_TRAINING_PREPARE_TRAINING)
            } else {
                stepper.startStep(CHECK_WORDS_CHOSEN_FOR_TOMORROW)
            }
        }
    }
)
