/*
 * Saves the outcome of a repetition session when its step fails, then moves on to the
 * rate-application check. For each cached attempt it writes three things to the progress data
 * source: the time spent, a repeated mark, and a correct or wrong mark under the daily-repetition
 * exercise.
 */
package app.training

import com.daldano.domain.model.FeedSteps
import com.daldano.domain.model.TrainingExercise

fun FeedPresenter.createSaveRepetitionResultsStage() = FeedStepBinding(
    FeedSteps.SAVE_WORD_REPETITION_TRAINING_RESULTS,
    object : FeedCallback {
        override fun onResult(input: Map<String, Any?>) {
            stepper.setStep()
        }

        override fun onFailure(input: Map<String, Any?>) {
            analytics.trackRepeatWordsDaystartDone()

            trainingCache.run {
                // Walks every attempt in trainingWords, not only the current batch in todayItems,
                // so words from all batches are saved in one pass.
                trainingWords.forEach { result ->
                    progressDataSource.saveTrainingTime(
                        result.progress,
                        result.elapsedTime
                    )
                    progressDataSource.markRepeated(result.progress)

                    if (result.isCorrect) {
                        progressDataSource.markExerciseCorrect(
                            result.progress,
                            TrainingExercise.DAILY_REPETITION
                        )
                    } else {
                        progressDataSource.markExerciseWrong(
                            result.progress,
                            TrainingExercise.DAILY_REPETITION
                        )
                    }
                }

                stepper.startStep(FeedSteps.CHECK_RATE_APPLICATION)
            }
        }
    }
)
