package app.training

import com.daldano.domain.model.FeedSteps

object IntermediateResultsStep {
    fun intermediateResultsStep(presenter: FeedPresenter) =
        FeedStepBinding(
            FeedSteps.SHOW_REPETITION_TRAINING_INTERMEDIATE_RESULTS,
            object : FeedCallback {
                override fun onResult(data: Map<String, Any>?) {
                    val trainingCache =
                        presenter.trainingCache
                    presenter.navigator.showRepetitionProgress(
                        presenter.context,
                        // 20 words are taken off for every counted pass
                        wordsLeft = trainingCache.trainingWords.size - trainingCache.correctAnswers * 20,
                        callback = callback
                    )
                }

                override fun onFailure(data: Map<String, Any>?) {
                    // On failure, the flow goes back to preparing words instead of showing
                    // progress.
                    presenter.stepper.startStep(FeedSteps.PREPARE_WORDS_FOR_REPETITION_TRAINING)
                }

                // The view's Next button finishes this step and hands control back to the stepper.
                private val callback = object : RepetitionProgressView.Callback {
                    override fun onNextClicked() {
                        presenter.stepper.finishStep()
                    }
                }
            })
}
