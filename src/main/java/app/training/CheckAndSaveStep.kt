/*
 * Builds the feed step that closes a problem-word training round. Its onFailure callback saves
 * progress for each correctly answered review item, then adds the round's distinct error-free
 * words to attemptCount and increments correctAnswers. It then starts either the results step or
 * another round of preparing training. onResult only finishes the step.
 */
package app.training

import com.daldano.domain.model.FeedSteps

internal fun checkAndSaveStep(presenter: FeedPresenter): FeedStepBinding {
    return FeedStepBinding(FeedSteps.PROBLEM_WORDS_CHECK_AND_SAVE_TRAINING_STATE,
        object : FeedCallback {
            override fun onResult(stage: Map<String, Any>) = presenter.stepper.finishStep()
            override fun onFailure(stage: Map<String, Any>) {

                presenter.trainingCache.reviewItems.forEach { item ->
                    if (item.isCorrect) {
                        // Only correct items are saved here; progress of wrong answers is left as
                        // it is.
                        presenter.progressDataSource.saveProgress(
                            item.progress,
                            toExercise(item.type)
                        )

                    }
                }

                // Distinct words of the correct answers whose progress has no training error.
                val testCorrectAnsAttemptsCount = presenter.trainingCache.reviewItems
                    .filter { it.isCorrect }
                    .map { it.progress }
                    .filter { it.trainingError == 0L }
                    .map { it.word!! }
                    .distinctBy { it.id }
                // Example: two correct items for the same word, both with trainingError 0, add 1,
                // not 2.
                presenter.trainingCache.attemptCount += testCorrectAnsAttemptsCount.size
                // prepareTrainingStep uses this counter to pick the next window of four groups
                // (correctAnswers * 4).
                presenter.trainingCache.correctAnswers += 1

                // Example: with wrongAnswers 3 the loop goes back to preparing training until the
                // third round is done. The last round then leads to results.
                if (presenter.trainingCache.correctAnswers
                    >= presenter.trainingCache.wrongAnswers
                ) {
                    presenter.stepper.startStep(FeedSteps.PROBLEM_WORDS_SHOW_RESULTS)
                } else {
                    presenter.stepper.startStep(FeedSteps.PROBLEM_WORDS_PREPARE_TRAINING)
                }

            }
        }
    )
}
