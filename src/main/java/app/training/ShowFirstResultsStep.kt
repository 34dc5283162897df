/*
 * Binds the first-results step: a result opens the first-results screen with
 * preferences.getResultCount() as the learned-word count, its continue button finishes the step,
 * and a failure jumps to the checking-words step.
 */
package app.training

import com.daldano.domain.model.FeedSteps

fun FeedPresenter.showFirstResultsStep() = FeedStepBinding(
        stepId = FeedSteps.INTENSIVE_SHOW_FIRST_RESULTS,
        callback = object : FeedCallback {
            private val callback = object : FirstResultView.FirstResultCallback {
                override fun onContinueClicked() {
                    stepper.finishStep()
                }
            }

            override fun onResult(data: Map<String, Any?>) {
                navigator.showFirstResults(context, preferences.getResultCount(), callback)
            }

            override fun onFailure(data: Map<String, Any?>) {
                stepper.startStep(FeedSteps.INTENSIVE_SHOW_CHECKING_WORDS_TRAINING)
            }
        }
)
