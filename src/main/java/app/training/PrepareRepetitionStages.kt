/*
 * Picks the current batch of up to 20 cached training words, then starts the repetition training.
 */
package app.training

import com.daldano.domain.model.FeedSteps

fun FeedPresenter.createPrepareRepetitionStage() = FeedStepBinding(
    FeedSteps.PREPARE_WORDS_FOR_REPETITION_TRAINING,
    object : FeedCallback {
        override fun onResult(input: Map<String, Any?>) {
            stepper.setStep()
        }

        override fun onFailure(input: Map<String, Any?>) {
            trainingCache.run {
                // correctAnswers serves as the batch index. With 45 words and correctAnswers 2,
                // from is 40 and to is min(60, 45) = 45. from must not exceed the list size, or
                // subList throws.
                val from = correctAnswers * 20
                val to = Math.min(from + 20, trainingWords.size)
                todayItems = trainingWords.subList(from, to)

                stepper.startStep(FeedSteps.SHOW_REPETITION_TRAINING)
            }
        }
    }
)
