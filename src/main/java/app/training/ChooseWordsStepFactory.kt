/*
 * Builds the feed step for picking today's words. On a result, while fewer words are chosen than
 * the daily limit, it opens the practice view, whose request for new words finishes the step. Once
 * the limit is reached, it finishes straight away.
 */
package app.training

import com.daldano.domain.model.FeedSteps

object ChooseWordsStepFactory {
    fun chooseWordsStep(scope: FeedPresenter): FeedStepBinding {
        return FeedStepBinding(
                stepId = FeedSteps.SHOW_CHOOSE_WORDS_FOR_TODAY,
                callback = object : FeedCallback {
                    private val requestNewWordsCallback = object : ChooseWordsView.Callback {
                        override fun onRequestNewWords() {
                            scope.stepper.finishStep()
                        }
                    }

                    override fun onResult(data: Map<String, Any>) {
                        // With a limit of 10 and 10 words chosen, the check is false and no
                        // practice view is shown.
                        if (scope.progressDataSource.chosenWords.size < scope.preferences.dailyLimit()) {
                            scope.navigator.showPracticeView(scope.context, requestNewWordsCallback)
                        } else {
                            scope.stepper.finishStep()
                        }
                    }

                    override fun onFailure(error: Map<String, Any>) {
                        // A failure hands over to the step that processes the words chosen today.
                        scope.stepper.startStep(FeedSteps.PROCESS_WORDS_CHOSEN_TODAY_FOR_TODAY)
                    }
                }
        )
    }
}
