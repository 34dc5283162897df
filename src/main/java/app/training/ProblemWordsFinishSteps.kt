/*
 * Runs the end of problem-word training. On failure it clears the training cache, switches the
 * main screen to its statistics tab, and puts the stepper back at its saved checkpoint. The
 * context must be a MainActivity, or the cast throws.
 */
package app.training

import com.daldano.domain.model.FeedSteps
import com.eldanix.study.vocabulary.presentation.main.MainActivity

fun FeedPresenter.createProblemWordsFinishStep() =
        FeedStepBinding(FeedSteps.PROBLEM_WORDS_STATISTIC_FINISH, object : FeedCallback {
            override fun onResult(data: Map<String, Any>) {
                stepper.finishStep()
            }

            override fun onFailure(data: Map<String, Any>) {
                trainingCache.reset()

                if (progressDataSource.wordsToRepeat.size == 0) {
                }

                (context as MainActivity).selectStatisticsTab()

                stepper.step = stepper.checkpointStep
            }
        })
