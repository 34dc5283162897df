package app.training

import com.daldano.domain.model.FeedSteps
import kotlin.math.min

fun FeedPresenter.createChosenCheckStep() = FeedStepBinding(
    FeedSteps.CHECK_WORDS_CHOSEN_FOR_TOMORROW,
    object : FeedCallback {
        override fun onResult(data: Map<String, Any>?) {
            stepper.finishStep(data)
        }

        // The cache is reset and a checkpoint saved before either branch starts.
        override fun onFailure(data: Map<String, Any>?) {
            trainingCache.reset()
            stepper.saveCurrentCheckpoint()

            val recapCount = progressDataSource.upcomingWords().size
            val wordsCount = preferences.dailyWordsCount()

            // Upcoming words covering two days (e.g. 20 with a daily count of 10) skip choosing.
            if (recapCount >= wordsCount * 2) {
                stepper.startStep(FeedSteps.PREPARE_INTENSIVE_TRAINING)
            } else {
                // Fill up to twice the daily count, but never more than one day's worth nor less
                // than none
                val wordsToChoose = min(wordsCount * 2 - progressDataSource.queuedWords().size, wordsCount).coerceAtLeast(0)
                // With a daily count of 10: 15 queued gives min(5, 10) = 5, 4 queued gives
                // min(16, 10) = 10, and 25 queued gives 0.
                trainingCache.setWordsToChooseCount(wordsToChoose)

                // The key must match the one read in createChooseIntroStep.
                stepper.startStep(
                    FeedSteps.SHOW_CHOOSE_WORDS_FOR_TOMORROW_INTRO,
                    mapOf("words_to_choose_count" to wordsToChoose)
                )
            }
        }
    }
)
