/*
 * Binds the tomorrow-words intro step. On result, the feed navigator shows the intro with a word
 * count, and the intro's choose button calls stepper.setStep. On failure, the feed moves straight
 * to the next choose step.
 */
package app.training

import com.daldano.domain.model.FeedSteps

fun FeedPresenter.createChooseIntroStep() = FeedStepBinding(
    FeedSteps.SHOW_CHOOSE_WORDS_FOR_TOMORROW_INTRO,
    object : FeedCallback {

        // Created once per binding and handed to the intro view, which calls it from its button.
        private val introCallback = object : ChooseWordsTomorrowIntroView.ChooseWordsCallback {
            override fun onChooseClicked() {
                stepper.setStep()
            }
        }

        // A value of another type under the key, such as a Long, makes the as Int? cast throw
        // instead of falling back.
        override fun onResult(data: Map<String, Any>?) {
            // Falls back to the daily count when no count was passed in
            val wordsToChoose: Int = data?.get(
                "words_to_choose_count"
            ) as Int?
                ?: preferences.dailyWordsCount()

            navigator.showChooseWordsIntro(context, wordsToChoose, introCallback)
        }

        // Moves on to SHOW_CHOOSE_WORDS_FOR_TOMORROW.
        override fun onFailure(data: Map<String, Any>?) {
            stepper.startStep(FeedSteps.SHOW_CHOOSE_WORDS_FOR_TOMORROW)
        }
    }
)
