/*
 * Binds the checking-words feed step: a result copies trainingWords into todayItems and opens the
 * checking-words training, and a failure jumps straight to the total-results step.
 */
package app.training

import com.daldano.domain.model.FeedSteps

fun FeedPresenter.checkingWordsStep() = FeedStepBinding(
        stepId = FeedSteps.INTENSIVE_SHOW_CHECKING_WORDS_TRAINING,
        callback = object : FeedCallback {
            // Session start moves the feed on to the first-results step; an elapsed delay finishes
            // the current step.
            private val callback = object : TrainingSessionListener {
                override fun onSessionStart() {
                    stepper.startStep(FeedSteps.INTENSIVE_SHOW_FIRST_RESULTS)
                }

                override fun onDelayElapsed() {
                    stepper.finishStep()
                }
            }

            override fun onResult(data: Map<String, Any?>) {
                trainingCache.todayItems = trainingCache.trainingWords
                navigator.showCheckingWordsTraining(context, callback)
            }

            override fun onFailure(data: Map<String, Any?>) {
                stepper.startStep(FeedSteps.INTENSIVE_SHOW_TOTAL_TRAINING_RESULTS)
            }
        }
)
