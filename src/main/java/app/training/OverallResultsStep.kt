/*
 * Defines two overall-results bindings. The final-training one counts correct words, resets the
 * training cache, shows correct of total, and offers another round or the end of the day. The
 * repetition one grades the number of wrong answers against a quarter and a half of the word count
 * and shows the matching result. Good grades then lead to saving the results, and bad ones to a
 * retry or saving.
 */
package app.training

import com.daldano.domain.model.FeedSteps

fun FeedPresenter.createOverallResultsStep() = FeedStepBinding(
        FeedSteps.SHOW_FINAL_TRAINING_OVERALL_RESULTS,
        object : FeedCallback {

            private val callback = object : FinalTrainingOverallResultsView.OverallResultsCallback {
                override fun onYesClicked() {
                    stepper.startStep(FeedSteps.SPLIT_WORDS_FOR_FINAL_TRAINING)
                }

                override fun onNoClicked() {
                    stepper.startStep(FeedSteps.SHOW_DAY_IS_OVER)
                }
            }

            override fun onResult(data: Map<String, Any?>) {
                val total = trainingCache.trainingWords.size
                val correct = trainingCache.trainingWords.filter { it.isCorrect }.size
                // The reset runs after both counts are read, so the numbers shown are taken before
                // it.
                trainingCache.reset()

                navigator.showFinalTrainingOverallResults(
                        context,
                        correct,
                        total,
                        callback
                )
            }

            // A failure does nothing, so no next step is started from here.
            override fun onFailure(data: Map<String, Any?>) {

            }
        }
)


object OverallResultsStep {
    fun overallResultsStep(presenter: FeedPresenter) =
        FeedStepBinding(FeedSteps.SHOW_REPETITION_TRAINING_OVERALL_RESULTS, object : FeedCallback {
            override fun onResult(data: Map<String, Any>?) {
                val items = presenter.trainingCache.trainingWords
                val count = items.count()
                val correctAnswers = items.filter { it.isCorrect }.size
                val incorrectAnswers = count - correctAnswers
                // Both thresholds use integer division: with 10 words, good is 5 and notBad is 2.
                val good = count / 2
                val notBad = count / 4
                // grade by how many of the words were answered wrong
                when {
                    // With 10 words, 0 wrong is excellent, 1 to 2 good, 3 to 4 not bad, exactly 5
                    // bad and 6 or more very bad. With 3 words, notBad is 0 and good is 1, so 1
                    // wrong is already bad.
                    incorrectAnswers == 0 -> showExcellent()
                    incorrectAnswers in 1..notBad -> showGood(correctAnswers)
                    incorrectAnswers in notBad + 1 until good -> showNotBad(correctAnswers)
                    incorrectAnswers == good -> showBad(good)
                    else -> showVeryBad()
                }
            }

            override fun onFailure(data: Map<String, Any>?) {
            }

            // Excellent and very bad pass no count, while good and not bad pass the number of
            // correct answers.
            private fun showExcellent() {
                presenter.navigator.showResult(
                    context = presenter.context,
                    result = RepetitionResult.excellent(),
                    callback = goodCallback
                )
            }

            private fun showGood(count: Int) {
                presenter.navigator.showResult(
                    context = presenter.context,
                    result = RepetitionResult.good(count),
                    callback = goodCallback
                )
            }

            private fun showNotBad(count: Int) {
                presenter.navigator.showResult(
                    context = presenter.context,
                    result = RepetitionResult.notBad(count),
                    callback = goodCallback
                )
            }

            private fun showBad(count: Int) {
                presenter.navigator.showResult(
                    context = presenter.context,
                    result = RepetitionResult.bad(count),
                    callback = badCallback
                )
            }

            private fun showVeryBad() {
                presenter.navigator.showResult(
                    context = presenter.context,
                    result = RepetitionResult.veryBad(),
                    callback = badCallback
                )
            }

            // Excellent, good and not bad share this callback, whose only action leads to saving
            // the repetition results.
            private val goodCallback = object : GoodResultView.Callback {
                override fun onNextClicked() {
                    presenter.stepper.startStep(FeedSteps.SAVE_WORD_REPETITION_TRAINING_RESULTS)
                }
            }

            // Bad and very bad share this callback: yes splits the words again for another
            // repetition round, and no saves the results as the good path does.
            private val badCallback = object : BadResultView.Callback {
                override fun onYesClicked() {
                    presenter.stepper.startStep(FeedSteps.SPLIT_WORDS_FOR_REPETITION_TRAINING)
                }

                override fun onNoClicked() {
                    presenter.stepper.startStep(FeedSteps.SAVE_WORD_REPETITION_TRAINING_RESULTS)
                }
            }
        })
}
