/*
 * Binds the SHOW_CHOOSE_WORDS_FOR_TOMORROW step. onResult opens the practice view with a callback
 * whose onRequestNewWords calls stepper.setStep(). onFailure jumps to
 * PROCESS_WORDS_CHOSEN_TODAY_FOR_TOMORROW.
 */
package app.training

import com.daldano.domain.model.FeedSteps

fun FeedPresenter.createChooseWordsTomorrowStep() = FeedStepBinding(
    FeedSteps.SHOW_CHOOSE_WORDS_FOR_TOMORROW,
    object : FeedCallback {
        // Built once per binding object, so every showPracticeView call reuses this same callback.
        private val chooseCallback = object : ChooseWordsView.Callback {
            override fun onRequestNewWords() {
                stepper.setStep()
            }
        }

        override fun onResult(data: Map<String, Any>?) {
            navigator.showPracticeView(context, chooseCallback)
        }

        override fun onFailure(data: Map<String, Any>?) {
            stepper.startStep(FeedSteps.PROCESS_WORDS_CHOSEN_TODAY_FOR_TOMORROW)
        }
    })
