/*
 * Binds the first tutorial step. onResult saves the stepper's checkpoint and shows TutorialView,
 * whose Excellent button calls stepper.setStep(). onFailure goes straight to
 * SHOW_TUTORIAL_SECOND_PART.
 */
package app.training

import com.daldano.domain.model.FeedSteps

fun FeedPresenter.createTutorialFirstStep() = FeedStepBinding(
    FeedSteps.SHOW_TUTORIAL_FIRST_PART,
    object : FeedCallback {

        // Built once for each binding, so every showTutorial call gets the same callback instance.
        private val tutorialCallback = object : TutorialView.TutorialCallback {
            override fun onExcellentClicked() {
                stepper.setStep()
            }
        }

        override fun onResult(data: Map<String, Any>?) {
            stepper.saveCurrentCheckpoint()
            navigator.showTutorial(context, tutorialCallback)
        }

        override fun onFailure(data: Map<String, Any>?) {
            stepper.startStep(FeedSteps.SHOW_TUTORIAL_SECOND_PART)
        }
    })
