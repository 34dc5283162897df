/*
 * Builds the feed step for the fast-brain intro. On a result it picks the due words, saves their
 * ids in preferences and shows the intro screen, whose start button moves the stepper on. On
 * failure it marks the words as chosen and jumps straight to intensive initialization. The
 * callbacks reach the presenter's stepper, data sources and caches through the FeedPresenter
 * receiver.
 */
package app.training

import com.daldano.domain.model.FeedSteps

internal fun FeedPresenter.createShowFastBrainIntroStep(): FeedStepBinding {
    return FeedStepBinding(FeedSteps.SHOW_FAST_BRAIN_INTRO, object : FeedCallback {
        // Created once for each binding and handed to the navigator, so a start tap after onResult
        // advances this presenter's stepper.
        private val introCallback = object : FastBrainIntroView.FastBrainIntroCallback {
            override fun onStartClicked() {
                stepper.goToNextStep()
            }
        }

        override fun onResult(data: Map<String, *>?) {
            val intensiveProgress = progressDataSource.findFastBrainDue()
            val words8 = intensiveProgress.take(8)
            // Uses 8 words when at least 8 are due, otherwise at most 4. For example, 6 due gives
            // 4 and 3 due gives 3.
            val finalWords = if (words8.size < 8) words8.take(4) else words8
            // Stored ids skip entries with a null word, so there can be fewer ids than the count
            // shown on the intro.
            preferences.setIntensiveTrainingWordIds(finalWords
                    .filter { it.word != null }
                    .map { it.id })
            // The count shown is finalWords.size, which includes entries with a null word.
            navigator.showFastBrainIntro(context, finalWords.size, introCallback)
        }

        override fun onFailure(data: Map<String, *>?) {
            // On failure the words count as chosen and intensive training starts initializing
            // directly.
            trainingCache.setWordsChosen(true)
            stepper.startStep(FeedSteps.INTENSIVE_INITIALIZE)
        }
    }
    )
}
