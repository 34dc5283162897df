/*
 * Builds the feed step that opens today's word selection. When the step yields a result, it saves
 * a stepper checkpoint and works out how many words are still allowed today. It reserves that many
 * in the training cache, then either shows the intro screen or finishes at once. A failure starts
 * the SHOW_CHOOSE_WORDS_FOR_TODAY step.
 */
package app.training

import com.daldano.domain.model.FeedSteps

object ChooseWordsIntroStepFactory {
    fun chooseWordsIntroStep(scope: FeedPresenter): FeedStepBinding {
        return FeedStepBinding(FeedSteps.SHOW_CHOOSE_WORDS_FOR_TODAY_INTRO,
                object : FeedCallback {
                    private val introCallback = object : ChooseWordsIntroView.ChooseWordsCallback {
                        override fun onChooseClicked() {
                            scope.stepper.finishStep()
                        }
                    }

                    override fun onResult(data: Map<String, Any>) {
                        scope.stepper.saveCurrentCheckpoint()
                        val chosenWordsSize = scope.progressDataSource.chosenWords.size
                        // With a daily limit of 10 and 3 words already chosen, remainingSize is 7,
                        // so 7 are reserved and the intro asks for 7 words; with 10 chosen it is 0
                        // and the step finishes without a screen.
                        val remainingSize = scope.preferences.dailyLimit() - chosenWordsSize
                        scope.trainingCache.reserve(remainingSize)
                        if (remainingSize > 0) {
                            scope.navigator.showChooseWordsIntro(scope.context, remainingSize, introCallback)
                        } else {
                            scope.stepper.finishStep()
                        }
                    }

                    override fun onFailure(error: Map<String, Any>) {
                        scope.stepper.startStep(FeedSteps.SHOW_CHOOSE_WORDS_FOR_TODAY)
                    }
                }
        )
    }
}
