/*
 * Defines two step bindings for intermediate results. The final-training one shows the right
 * answers against a total derived from the cache's wrong-answer count, and lets the user go on
 * preparing words or end the day. The repetition one shows the words that remain, falls back to
 * preparing repetition words on failure, and finishes its step when next is pressed.
 */
package app.training

import com.daldano.domain.model.FeedSteps

fun FeedPresenter.createIntermediateResultsStep() = FeedStepBinding(
        FeedSteps.SHOW_FINAL_TRAINING_INTERMEDIATE_RESULTS,
        object : FeedCallback {

            private val callback = object : FinalTrainingIntermediateResultsView.IntermediateResultsCallback {
                override fun onYesClicked() {
                    stepper.startStep(FeedSteps.PREPARE_WORDS_FOR_FINAL_TRAINING)
                }

                override fun onNoClicked() {
                    stepper.startStep(FeedSteps.SHOW_DAY_IS_OVER)
                }
            }

            override fun onResult(data: Map<String, Any?>) {
                // The total is wrongAnswers times 20, so 2 recorded wrong answers give a total of
                // 40, whatever the size of the word list used for right.
                val total = trainingCache.wrongAnswers*20
                val right = trainingCache.trainingWords.filter { it.isCorrect }.size

                navigator.showFinalTrainingIntermediateResults(
                        context,
                        right,
                        total,
                        callback
                )
            }

            override fun onFailure(data: Map<String, Any?>) {

            }
        }
)


object IntermediateResultsStep {
    fun intermediateResultsStep(presenter: FeedPresenter) =
        FeedStepBinding(
            FeedSteps.SHOW_REPETITION_TRAINING_INTERMEDIATE_RESULTS,
            object : FeedCallback {
                override fun onResult(data: Map<String, Any>?) {
                    val trainingCache =
                        presenter.trainingCache
                    // For example, 60 training words with correctAnswers of 2 report 60 - 40 = 20
                    // words.
                    presenter.navigator.showRepetitionProgress(
                        presenter.context,
                        // 20 words are taken off for every counted pass
                        totalWords = trainingCache.trainingWords.size - trainingCache.correctAnswers * 20,
                        callback = callback
                    )
                }

                override fun onFailure(data: Map<String, Any>?) {
                    presenter.stepper.startStep(FeedSteps.PREPARE_WORDS_FOR_REPETITION_TRAINING)
                }

                // Next ends this step through finishStep instead of starting a named step, so the
                // stepper decides what follows.
                private val callback = object : RepetitionProgressView.Callback {
                    override fun onNextClicked() {
                        presenter.stepper.finishStep()
                    }
                }
            })
}
