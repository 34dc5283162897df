/*
 * Binds the step that checks whether today's words were chosen from past ones. On result the step
 * just finishes. On failure the callback picks the next intro step from stored repetition counts
 * and the words-per-day preference.
 */
package app.training

import com.daldano.domain.model.FeedSteps.*

fun FeedPresenter.createChooseWordsStep() = FeedStepBinding(CHECK_WORDS_CHOSEN_FROM_PAST_FOR_TODAY,
    object : FeedCallback {
        override fun onResult(values: Map<String, Any?>) {
            stepper.finishStep()
        }

        override fun onFailure(values: Map<String, Any?>) {
            // count is the number of distinct repeated words. countWordNeedRepetition is the size
            // of the sorted repetition list.
            val count = progressDataSource.findDistinctWordRepetitions().size
            val countWordNeedRepetition = progressDataSource.findRepetitionsSorted().size
            val wordsPerDay = preferences.wordsPerDay

            // If the chosen count reaches wordsPerDay, go to light training. A partial count leads
            // to choosing words. With none chosen, choosing happens only when fewer than
            // wordsPerDay repetitions are due.
            when {
                // Example: with wordsPerDay 10, a count of 4 starts choosing words. A count of 0
                // with 12 due repetitions falls to the else branch and starts light training.
                count >= wordsPerDay -> stepper.startStep(
                    SHOW_LIGHT_TRAINING_FOR_WORDS_CHOSEN_FROM_PAST_FOR_TODAY_INTRO
                )
                count > 0 && count < wordsPerDay -> stepper.startStep(SHOW_CHOOSE_WORDS_FOR_TODAY_INTRO)
                count == 0 && countWordNeedRepetition < wordsPerDay -> stepper.startStep(
                    SHOW_CHOOSE_WORDS_FOR_TODAY_INTRO
                )
                else -> stepper.startStep(SHOW_LIGHT_TRAINING_FOR_WORDS_CHOSEN_FROM_PAST_FOR_TODAY_INTRO)
            }

        }
    })
