/*
 * Binds the step that prepares an intensive block: a result just finishes the step, while a
 * failure builds the next block's exercises in trainingCache and starts the show-training step.
 */
package app.training

import com.daldano.domain.model.FeedSteps
import com.daldano.domain.model.TrainingType

fun FeedPresenter.prepareIntensiveTrainingStep() = FeedStepBinding(
        stepId = FeedSteps.INTENSIVE_PREPARE_TRAINING,
        callback = object : FeedCallback {
            override fun onResult(data: Map<String, Any?>) {
                stepper.finishStep()
            }

            override fun onFailure(data: Map<String, Any?>) {
                with(trainingCache) {
                    dayRepeatCount = 0
                    // correctAnswers serves as the block index, with four words per block: with
                    // correctAnswers = 2 and ten training words, firstWordIndex is 8,
                    // lastWordIndex is 12, and tillIndex clamps to 10, so words 8 and 9 form the
                    // block.
                    val firstWordIndex = correctAnswers * 4
                    val lastWordIndex = firstWordIndex + 4
                    val tillIndex =
                            if (lastWordIndex > trainingWords.size) trainingWords.size else lastWordIndex

                    val stages = trainingWords.subList(firstWordIndex, tillIndex)
                    topics = stages.map { it.progress }

                    // Every word of the current block gets one exercise of each type
                    val items = ArrayList<TrainingAttempt>()
                    // Each type is added as one group, in the order CHOOSE_TRANSLATION,
                    // CHOOSE_WORD, WRITE_TRANSLATION, WRITE_LISTENED_WORD, matching dayWordCount 0
                    // to 3 in filterCurrentExercises; each group goes through shuffleList
                    // separately.
                    items.addAll(stages.shuffleList().map {
                        TrainingAttempt(
                                type = TrainingType.CHOOSE_TRANSLATION,
                                progress = it.progress
                        )
                    })
                    items.addAll(stages.shuffleList().map {
                        TrainingAttempt(
                                type = TrainingType.CHOOSE_WORD,
                                progress = it.progress
                        )
                    })
                    items.addAll(stages.shuffleList().map {
                        TrainingAttempt(
                                type = TrainingType.WRITE_TRANSLATION,
                                progress = it.progress
                        )
                    })
                    items.addAll(stages.shuffleList().map {
                        TrainingAttempt(
                                type = TrainingType.WRITE_LISTENED_WORD,
                                progress = it.progress
                        )
                    })

                    // Four types make four rounds; TrainingStep finishes once dayWordCount reaches
                    // this count.
                    dayTestCount = 4
                    reviewItems = items
                }
                stepper.startStep(FeedSteps.INTENSIVE_SHOW_TRAINING)
            }
        }
)
