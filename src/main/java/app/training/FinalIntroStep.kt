/*
 * Binds the final-training intro step. On a result, it shows the intro with the count of new
 * progresses, and the intro's buttons lead either to word splitting for the final training or to
 * the day-is-over screen.
 */
package app.training

import com.daldano.domain.model.FeedSteps

fun FeedPresenter.createFinalIntroStep() = FeedStepBinding(
        FeedSteps.SHOW_FINAL_TRAINING_INTRO,
        object : FeedCallback {

            private val callback = object : FinalTrainingIntroView.IntroCallback {
                override fun onYesClicked() {
                    stepper.startStep(FeedSteps.SPLIT_WORDS_FOR_FINAL_TRAINING)
                }

                override fun onNoClicked() {
                    stepper.startStep(FeedSteps.SHOW_DAY_IS_OVER)
                }
            }

            override fun onResult(data: Map<String, Any?>) {
                // The count is the size of findNewProgresses(), read again each time this step
                // produces a result.
                navigator.showFinalTrainingIntro(
                        context,
                        progressDataSource.findNewProgresses().size,
                        callback
                )
            }

            // A failure starts no further step and leaves the screen as it is.
            override fun onFailure(data: Map<String, Any?>) {

            }
        }
)
