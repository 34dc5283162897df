/*
 * Drives the intensive show-training step: onResult picks the current round's exercises and opens
 * the matching screen. The inner listener routes session start to word checking or block
 * preparation, and after each round's delay it saves attempts and then repeats the step or
 * finishes it.
 */
package app.training

import com.daldano.domain.model.FeedSteps
import com.daldano.domain.model.TrainingType

class TrainingStep(private val presenter: FeedPresenter) : FeedCallback {
    private val callback = TrainingStepCallback()

    override fun onResult(data: Map<String, Any?>) {
        with(presenter) {
            with(trainingCache) {
                todayItems = filterCurrentExercises(presenter.trainingCache)

                if (todayItems.isEmpty()) {
                    presenter.stepper.finishStep()
                    return
                }

                val currentType = todayItems[0].type
                when (currentType) {
                    TrainingType.CHOOSE_TRANSLATION, TrainingType.CHOOSE_WORD -> {
                        navigator.showChooseTraining(context, callback)
                    }
                    TrainingType.WRITE_TRANSLATION -> navigator.showWriteTranslationTraining(context, callback)
                    TrainingType.WRITE_LISTENED_WORD -> {
                        // When isTestPassed is set, the listening round is skipped and the step
                        // finishes directly.
                        if (isTestPassed) {
                            presenter.stepper.finishStep()
                        } else {
                            navigator.showWriteListenedWordTraining(context, callback)
                        }
                    }
                    else -> Unit
                }
            }
        }
    }

    override fun onFailure(data: Map<String, Any?>) {
        presenter.stepper.startStep(FeedSteps.INTENSIVE_CHECK_TRAINING_STATE)
    }

    private fun saveExercises() {
        // Each attempt's elapsedTime is recorded against its progress.
        presenter.trainingCache.todayItems.forEach { attempt ->
            presenter.progressDataSource.addAttempt(attempt.progress, attempt.elapsedTime)
        }
    }

    private inner class TrainingStepCallback : TrainingSessionListener {
        override fun onSessionStart() {
            with(presenter) {
                if (trainingCache.isWordsChosen) {
                    // Chosen words lead to the fast-brain check; otherwise a new block is
                    // prepared.
                    stepper.startStep(FeedSteps.CHECK_WORDS_FOR_FAST_BRAIN)
                } else {
                    stepper.startStep(FeedSteps.PREPARE_INTENSIVE_TRAINING)
                }
            }
        }

        override fun onDelayElapsed() {
            // Saving comes first, while todayItems still holds the round just played; the next
            // onResult replaces it.
            saveExercises()

            with(presenter) {
                with(trainingCache) {
                    dayWordCount += 1
                    // Using >= ends the rounds once all dayTestCount types, four after
                    // preparation, have been played.
                    if (dayWordCount >= dayTestCount) {
                        stepper.finishStep()
                    } else {
                        stepper.startStep(FeedSteps.INTENSIVE_SHOW_TRAINING)
                    }
                }
            }
        }
    }
}
