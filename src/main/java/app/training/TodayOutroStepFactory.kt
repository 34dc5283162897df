/*
 * Binds the light-training end step. onResult shows the outro screen, whose Next button calls
 * stepper.setStep(). onFailure moves on to CHECK_WORDS_CHOSEN_FOR_TOMORROW. Unlike the intro step,
 * this step saves no checkpoint.
 */
package app.training

import com.daldano.domain.model.FeedSteps

fun FeedPresenter.createOutroStep() = FeedStepBinding(
    FeedSteps.SHOW_LIGHT_TRAINING_FOR_WORDS_CHOSEN_TODAY_FOR_TODAY_END,
    object : FeedCallback {

        private val outroCallback = object : LightTrainingOutroView.LightTrainingOutroCallback {
            override fun onNextClicked() {
                stepper.setStep()
            }
        }

        override fun onResult(data: Map<String, Any>?) {
            navigator.showLightTrainingOutro(context, outroCallback)
        }

        override fun onFailure(data: Map<String, Any>?) {
            stepper.startStep(FeedSteps.CHECK_WORDS_CHOSEN_FOR_TOMORROW)
        }
    })
