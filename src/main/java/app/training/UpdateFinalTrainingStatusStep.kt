/*
 * Builds the feed step bound to UPDATE_FINAL_TRAINING_STATUS for a FeedPresenter, using the
 * presenter's stepper, trainingCache and progressDataSource. The result callback only moves the
 * stepper on. The failure callback writes each of today's attempts into learning progress and
 * increments the cache's correctAnswers counter. It then starts one of two result steps by
 * comparing that counter with wrongAnswers.
 */
package app.training

import com.daldano.domain.model.FeedSteps
import com.daldano.domain.model.TrainingExercise

internal fun FeedPresenter.createUpdateFinalTrainingStatusStep(): FeedStepBinding {
    return FeedStepBinding(FeedSteps.UPDATE_FINAL_TRAINING_STATUS, object : FeedCallback {
        override fun onResult(data: Map<String, *>?) {
            stepper.goToNextStep()
        }

        override fun onFailure(data: Map<String, *>?) {
            // Scores the attempts before the counter advances, while todayItems still holds this
            // batch.
            applyAttempts()
            trainingCache.correctAnswers++
            // Overall results show once the finished batches reach the batch count from the split
            // step, for example 3 of 3.
            if (trainingCache.correctAnswers >= trainingCache.wrongAnswers)
                // Example: correctAnswers goes from 2 to 3 on this call. If wrongAnswers is 3, the
                // overall-results step starts; if it is 4, the intermediate one does.
                stepper.startStep(FeedSteps.SHOW_FINAL_TRAINING_OVERALL_RESULTS)
            else
                stepper.startStep(FeedSteps.SHOW_FINAL_TRAINING_INTERMEDIATE_RESULTS)
        }

        // Every attempt in the batch adds learning time. Correct answers switch the exercise and
        // wrong ones enable it.
        private fun applyAttempts() {
            for (attempt in trainingCache.todayItems) {
                val progress = attempt.progress
                progressDataSource.addLearningTime(progress, attempt.elapsedTime)
                if (attempt.isCorrect)
                    progressDataSource.switchExercise(progress, TrainingExercise.INTENSIVE_CHOOSE_TRANSLATION)
                else
                    progressDataSource.enableExercise(progress, TrainingExercise.INTENSIVE_CHOOSE_TRANSLATION)
            }
        }
    }
    )
}
