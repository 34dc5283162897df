/*
 * Binds the intro step of the light training over words chosen from the past for today to a
 * callback whose Begin button hands control back to the stepper.
 */
package app.training

import com.daldano.domain.model.FeedSteps.*

fun FeedPresenter.createPastWordsIntroStep() =
    FeedStepBinding(SHOW_LIGHT_TRAINING_FOR_WORDS_CHOSEN_FROM_PAST_FOR_TODAY_INTRO,
        object : FeedCallback {
            // One callback object serves every time the intro is shown.
            private val callback = object : TrainingIntroView.Callback {
                override fun onBeginClicked() {
                    stepper.finishStep()
                }
            }

            override fun onResult(values: Map<String, Any?>) {
                // The checkpoint is saved before the intro, and Begin then moves on with
                // finishStep().
                stepper.saveCurrentCheckpoint()
                navigator.showLightTrainingIntro(context, callback)
            }

            override fun onFailure(values: Map<String, Any?>) {
                // The failure path starts the light training from initialization.
                stepper.startStep(LIGHT_TRAINING_INITIALIZE)
            }
        })
