/*
 * Runs the mistake rounds that follow the main light training. Each entry takes the next four-word
 * slice of trainingWords, which by then holds only wrong attempts, and opens the training screen.
 * When that round ends, the failure callback advances dayWordCount and re-enters this same step
 * until dayTestCount rounds are done, then moves to results. The status update step sets
 * dayWordCount and dayTestCount before the first entry.
 */
package app.training

import com.daldano.domain.model.FeedSteps.*

fun FeedPresenter.createShowMistakesTrainingStep() =
    FeedStepBinding(LIGHT_TRAINING_SHOW_MISTAKES_TRAINING,
        object : FeedCallback {
            // Session start returns to the stepper's checkpoint step, and the elapsed delay
            // advances.
            private val listener = object : TrainingSessionListener {
                override fun onSessionStart() {
                    stepper.startStep(stepper.checkpointStep)
                }

                override fun onDelayElapsed() {
                    stepper.finishStep()
                }
            }

            override fun onResult(values: Map<String, Any?>) {
                trainingCache.run {
                    // Mistake round dayWordCount covers indices 4n to 4n+3, clamped to the list
                    // size. Unlike the main rounds, the slice is not shuffled.
                    val fromIndex = dayWordCount * 4
                    val toIndex = fromIndex + 4
                    todayItems = trainingWords.subList(fromIndex,
                        if (toIndex > trainingWords.size) trainingWords.size else toIndex)
                    // Opens without animation, since this step re-enters itself once per round.
                    navigator.showTraining(this@createShowMistakesTrainingStep.context, listener,
                        animate = false)
                }
            }

            override fun onFailure(values: Map<String, Any?>) {
                trainingCache.run {
                    // 6 mistakes give dayTestCount 2, so rounds 0 and 1 run before the results
                    // step.
                    dayWordCount++
                    if (dayWordCount >= dayTestCount) {
                        stepper.startStep(LIGHT_TRAINING_SHOW_RESULTS)
                    } else {
                        stepper.startStep(LIGHT_TRAINING_SHOW_MISTAKES_TRAINING)
                    }
                }
            }
        })
