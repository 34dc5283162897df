/*
 * Builds the step that cuts the next round out of wordsByGroup and picks between training and
 * results. A round is a window of up to four groups, indexed by correctAnswers, which
 * checkAndSaveStep increments after each round. The groups in the window are shuffled, their words
 * become wordsToRepeat, and all their attempts become reviewItems.
 */
package app.training

import com.daldano.domain.model.FeedSteps

internal fun prepareTrainingStep(presenter: FeedPresenter): FeedStepBinding {
    return FeedStepBinding(
        FeedSteps.PROBLEM_WORDS_PREPARE_TRAINING,
        object : FeedCallback {
            override fun onResult(stage: Map<String, Any>) = presenter.stepper.finishStep()
            override fun onFailure(stage: Map<String, Any>) {
                presenter.trainingCache.apply {
                    // Example: correctAnswers 2 with 10 groups gives from 8 and to 12, which is
                    // clipped to 10, so the round has two groups.
                    var from: Int = correctAnswers * 4

                    var to: Int = from + 4
                    // check if test upper bound is in range
                    if (to > wordsByGroup.size) {
                        to = wordsByGroup.size
                    }

                    // At most four training types are shown per round, one per dayWordCount value,
                    // from the first type again each round.
                    dayWordCount = 0
                    dayTestCount = 4

                    // from is above to once the start passes the end: correctAnswers 3 with 10
                    // groups gives from 12 and to 10. When from equals to, the subList is empty.
                    if (from <= to) {

                        val wordsList = ArrayList(wordsByGroup.toList().subList(from, to))
                        wordsList.shuffle()
                        // word!! throws if a group's key has no word.
                        wordsToRepeat = wordsList.map { (word, _) ->
                            word.word!!
                        }

                        val newReviewItems = ArrayList<TrainingAttempt>()
                        for ((_, wordTests) in wordsList) {
                            newReviewItems.addAll(wordTests)
                        }
                        reviewItems = newReviewItems
                    } else {
                        reviewItems = listOf()
                    }

                    // An empty round from either branch ends the training with the results step.
                    if (reviewItems.isEmpty()) {
                        presenter.stepper.startStep(FeedSteps.PROBLEM_WORDS_SHOW_RESULTS)
                    } else {
                        presenter.stepper.startStep(FeedSteps.PROBLEM_WORDS_SHOW_TRAINING)
                    }
                }
            }
        }
    )
}
