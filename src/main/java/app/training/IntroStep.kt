/*
 * Binds the repetition intro step: a result saves a checkpoint and then either shows the waiting
 * words or moves to the rate check, while a failure goes back to splitting words.
 */
package app.training

import com.daldano.domain.model.FeedSteps

object IntroStep {
    fun introStep(presenter: FeedPresenter) =
        FeedStepBinding(FeedSteps.SHOW_REPETITION_TRAINING_INTRO, object : FeedCallback {
            override fun onResult(data: Map<String, Any>?) {
                presenter.stepper.saveCurrentCheckpoint()
                val todayWords = presenter.progressDataSource.getTodayWords()
                // If words are left for today, the waiting view opens and its repeat button
                // finishes this step; with none, the flow skips to the rate-application check.
                if (todayWords.size > 0) {
                    presenter.navigator.showWaitingWords(
                        context = presenter.context,
                        wordsCount = todayWords.size,
                        callback = callback
                    )
                } else {
                    presenter.stepper.startStep(FeedSteps.CHECK_RATE_APPLICATION)
                }
            }

            override fun onFailure(data: Map<String, Any>?) {
                presenter.stepper.startStep(FeedSteps.SPLIT_WORDS_FOR_REPETITION_TRAINING)
            }

            // This is initialized when the anonymous object is created, so it is already set
            // before onResult can pass it on.
            private val callback = object : WaitingWordsView.Callback {
                override fun onRepeatClicked() {
                    presenter.stepper.finishStep()
                }
            }
        })
}
