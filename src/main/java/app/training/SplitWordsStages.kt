/*
 * Resets the repetition session: it takes the repetition words in shuffled order, wraps each one
 * as a FAST training attempt, and stores them in the training cache before preparing the first
 * batch.
 */
package app.training

import com.daldano.domain.model.FeedSteps
import com.daldano.domain.model.TrainingType

fun FeedPresenter.createSplitWordsStage() = FeedStepBinding(
    FeedSteps.SPLIT_WORDS_FOR_REPETITION_TRAINING,
    object : FeedCallback {
        override fun onResult(input: Map<String, Any?>) {
            stepper.setStep()
        }

        override fun onFailure(input: Map<String, Any?>) {
            val words = progressDataSource.getRepetitionWords().shuffledCopy()
            val chunkSize = 20
            // With 45 words this is ceil(2.25) = 3 batches of up to 20. That count is kept in
            // wrongAnswers, while correctAnswers restarts at 0 to act as the batch index.
            val numberOfBuckets = Math.ceil(words.size / chunkSize.toDouble()).toInt()

            val result: List<TrainingAttempt> = words
                .map { word -> TrainingAttempt(TrainingType.FAST, word) }

            trainingCache.run {
                correctAnswers = 0
                wrongAnswers = numberOfBuckets

                trainingWords.clear()
                trainingWords.addAll(result)

                stepper.startStep(FeedSteps.PREPARE_WORDS_FOR_REPETITION_TRAINING)
            }
        }
    }
)
