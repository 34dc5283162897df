/*
 * Runs one round type by type. Each showing picks the attempts for the current training type and
 * opens the matching exercise screen. The screen's listener then either moves to the next type or
 * abandons the session. dayWordCount selects the type and runs up to dayTestCount, which the
 * prepare step sets to 4. On failure the step hands over to saving the round's state.
 */
package app.training

import com.daldano.domain.model.FeedSteps
import com.daldano.domain.model.TrainingType
import com.eldanix.study.vocabulary.presentation.main.MainActivity

fun FeedPresenter.createProblemWordsShowTrainingStep() =
        FeedStepBinding(FeedSteps.PROBLEM_WORDS_STATISTIC_SHOW_TRAINING, object : FeedCallback {
            override fun onResult(data: Map<String, Any>) {
                trainingCache.run {
                    todayItems = filterAttempts(this)
                    // This is empty only when every remaining type had no attempts, because
                    // filterAttempts has already skipped the empty types.
                    if (todayItems.isEmpty()) {
                        stepper.finishStep()
                    } else {
                        // After filtering, all items share one type, so the first item decides the
                        // screen.
                        when (todayItems[0].type) {
                            TrainingType.CHOOSE_WORD, TrainingType.CHOOSE_TRANSLATION -> {
                                navigator.showChooseTraining(context, listener)
                            }
                            TrainingType.WRITE_TRANSLATION -> {
                                navigator.showWriteTranslation(context, listener)
                            }
                            TrainingType.WRITE_LISTENED_WORD -> {
                                navigator.showWriteListened(context, listener)
                            }
                            else -> {
                            }
                        }
                    }
                }
            }

            override fun onFailure(data: Map<String, Any>) {
                stepper.startStep(FeedSteps.PROBLEM_WORDS_STATISTIC_CHECK_AND_SAVE_TRAINING_STATE)
            }

            // attempts of the current training type; skips types that have no attempts
            private fun filterAttempts(cache: TrainingCache): List<TrainingAttempt> {
                val attempts = cache.reviewItems.filter {
                    when (cache.dayWordCount) {
                        0 -> it.type === TrainingType.CHOOSE_TRANSLATION
                        1 -> it.type === TrainingType.CHOOSE_WORD
                        2 -> it.type === TrainingType.WRITE_TRANSLATION
                        3 -> it.type === TrainingType.WRITE_LISTENED_WORD
                        else -> false
                    }
                }

                // Recurses with the counter advanced, so a round without CHOOSE_TRANSLATION items
                // starts at CHOOSE_WORD. At 4, the else branch matches nothing and the recursion
                // stops.
                if (attempts.isEmpty() && cache.dayWordCount < cache.dayTestCount) {
                    cache.dayWordCount++
                    return filterAttempts(cache)
                }

                return attempts
            }

            private val listener = object : TrainingSessionListener {
                override fun onSessionStart() {
                    // Returns the stepper to its checkpoint, clears the cache and switches to the
                    // statistics tab, which drops the round in progress.
                    stepper.step = stepper.checkpointStep
                    trainingCache.reset()
                    (context as MainActivity).selectStatisticsTab()
                }

                override fun onDelayElapsed() {
                    // Moves to the next type. After the fourth type it finishes the step;
                    // otherwise it shows this step again for the new type.
                    trainingCache.dayWordCount++

                    with(trainingCache) {
                        if (dayWordCount >= dayTestCount) {
                            stepper.finishStep()
                        } else {
                            stepper.startStep(FeedSteps.PROBLEM_WORDS_STATISTIC_SHOW_TRAINING)
                        }
                    }
                }
            }
        })
