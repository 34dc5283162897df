/*
 * Binds the light-training intro step. onResult saves a checkpoint and then shows the intro
 * screen, whose Begin button calls stepper.setStep(). onFailure jumps to
 * LIGHT_TRAINING_INITIALIZE.
 */
package app.training

import com.daldano.domain.model.FeedSteps

fun FeedPresenter.createLightTrainingIntroStep() = FeedStepBinding(
    FeedSteps.SHOW_LIGHT_TRAINING_FOR_WORDS_CHOSEN_TODAY_FOR_TODAY_INTRO,
    object : FeedCallback {

        private val introCallback = object : LightTrainingIntroView.LightTrainingIntroCallback {
            override fun onBeginClicked() {
                stepper.setStep()
            }
        }

        override fun onResult(data: Map<String, Any>?) {
            // The checkpoint is saved before the screen appears, not when Begin is tapped.
            stepper.saveCurrentCheckpoint()
            navigator.showLightTrainingIntro(context, introCallback)
        }

        override fun onFailure(data: Map<String, Any>?) {
            stepper.startStep(FeedSteps.LIGHT_TRAINING_INITIALIZE)
        }
    }
)
