/*
 * Closes the light training. It records learning time for the attempts left in todayItems, saves
 * the finish step as the resume point and shows the outro, whose Next button finishes the step.
 * The failure path goes straight to the finish step.
 */
package app.training

import com.daldano.domain.model.FeedSteps.*

fun FeedPresenter.createShowResultsStep() = FeedStepBinding(LIGHT_TRAINING_SHOW_RESULTS,
    object : FeedCallback {
        // Created once per binding and handed to the outro view each time onResult shows it.
        private val outroCallback = object : LightTrainingOutroView.LightTrainingOutroCallback {
            override fun onNextClicked() {
                stepper.finishStep()
            }
        }

        override fun onResult(values: Map<String, Any?>) {
            trainingCache.run {
                // Adds learning time for the last round's attempts. todayItems is empty when there
                // were no mistakes.
                todayItems.forEach { attempt ->
                    progressDataSource.addLearningTime(attempt.progress, attempt.elapsedTime)
                }
                // The finish step is saved before the outro appears, so it is set before Next
                // calls finishStep().
                stepper.saveStep(LIGHT_TRAINING_FINISH)
                navigator.showLightTrainingOutro(this@createShowResultsStep.context, outroCallback)
            }
        }

        override fun onFailure(values: Map<String, Any?>) {
            stepper.startStep(LIGHT_TRAINING_FINISH)
        }
    })
