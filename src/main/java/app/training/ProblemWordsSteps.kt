/*
 * Defines the CHECK_PROBLEMS_WORDS binding. A result finishes the step. A failure saves a
 * checkpoint for unfinished training, then picks the next step from the count of progress entries
 * with training errors.
 */
package app.training

import com.daldano.domain.model.FeedSteps.*

fun FeedPresenter.createProblemWordsStep() = FeedStepBinding(CHECK_PROBLEMS_WORDS,
    object : FeedCallback {
        override fun onResult(values: Map<String, Any?>) {
            stepper.finishStep()
        }

        override fun onFailure(values: Map<String, Any?>) {
            // The checkpoint is saved only while the training is unfinished.
            if (!trainingCache.isFinished) {
                stepper.saveCurrentCheckpoint()
            }

            val mistakes = progressDataSource.findWithTrainingError().size
            val wordsPerDay = preferences.wordsPerDay

            // For example, 12 mistakes with wordsPerDay 10 on the third visit start the intro. The
            // same numbers on the first visit go to the fast brain check.
            when {
                // The problem words intro appears only when the visit count is not 1 and mistakes
                // reach wordsPerDay. Otherwise the fast brain check follows.
                visitsDataSource.visitsCount != 1 && mistakes >= wordsPerDay ->
                    stepper.startStep(SHOW_PROBLEMS_WORDS_INTRO)
                else -> stepper.startStep(CHECK_WORDS_FOR_FAST_BRAIN)
            }

        }
    })
