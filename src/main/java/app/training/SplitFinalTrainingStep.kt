/*
 * Builds the feed step that splits new words for final training. A result only advances the
 * stepper. On failure, the step shuffles the new progress entries, resets the training cache,
 * stores the batch count and queues every word as a FAST attempt. It then starts the prepare step.
 */
package app.training

import com.daldano.domain.model.FeedSteps
import com.daldano.domain.model.TrainingType
import kotlin.math.ceil

internal fun FeedPresenter.createSplitFinalTrainingStep(): FeedStepBinding {
    return FeedStepBinding(FeedSteps.SPLIT_WORDS_FOR_FINAL_TRAINING, object : FeedCallback {
        override fun onResult(data: Map<String, *>?) {
            stepper.goToNextStep()
        }

        override fun onFailure(data: Map<String, *>?) {
            val words = progressDataSource.findNewProgresses().shuffledCopy()
            // Reset before filling, so attempts from an earlier run do not carry over.
            trainingCache.reset()
            // wrongAnswers holds the batch count, rounded up: 45 words give 3 batches of 20.
            trainingCache.wrongAnswers = ceil(words.size / 20.0).toInt()
            // Each shuffled word becomes one attempt, so trainingWords keeps the shuffled order.
            // With 0 words the batch count is 0 and the list stays empty.
            trainingCache.trainingWords.addAll(words.map {
                TrainingAttempt(TrainingType.FAST, it)
            })
            stepper.startStep(FeedSteps.PREPARE_WORDS_FOR_FINAL_TRAINING)
        }
    }
    )
}
