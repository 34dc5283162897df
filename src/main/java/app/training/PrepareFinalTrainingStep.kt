/*
 * Builds the binding for the PREPARE_WORDS_FOR_FINAL_TRAINING step. A result simply moves the
 * stepper on. A failure cuts the current batch of up to 20 training words into
 * trainingCache.todayItems, then starts SHOW_FINAL_TRAINING.
 */
package app.training

import com.daldano.domain.model.FeedSteps

internal fun FeedPresenter.createPrepareFinalTrainingStep(): FeedStepBinding {
    return FeedStepBinding(FeedSteps.PREPARE_WORDS_FOR_FINAL_TRAINING, object : FeedCallback {
        override fun onResult(data: Map<String, *>?) {
            stepper.goToNextStep()
        }

        override fun onFailure(data: Map<String, *>?) {
            // Here correctAnswers is the index of the current batch of 20. With 45 words, batch
            // 2 covers 40 to 45. from must not exceed the list size.
            val from = trainingCache.correctAnswers * 20
            val to = from + 20
            val finalTo = if (to > trainingCache.trainingWords.size) trainingCache.trainingWords.size else to
            val todayItems = trainingCache.trainingWords.subList(from, finalTo)
            trainingCache.todayItems = todayItems
            stepper.startStep(FeedSteps.SHOW_FINAL_TRAINING)
        }
    }
    )
}
