/*
 * Starts a problem-word session. It de-duplicates the words to repeat and gives each word one
 * attempt per training type. It then sizes the rounds in the training cache and hands over to
 * preparing the first round.
 */
package app.training

import com.daldano.domain.model.FeedSteps
import kotlin.math.ceil

fun FeedPresenter.createInitStep() =
        FeedStepBinding(FeedSteps.PROBLEM_WORDS_STATISTIC_INITIALIZE, object : FeedCallback {
            override fun onResult(data: Map<String, Any>) {
                stepper.finishStep()
            }

            override fun onFailure(data: Map<String, Any>) {
                analytics.logTrainingStart()
                trainingCache.softReset()

                // Keeps the first progress entry for each word id as the map key. word!! throws if
                // an entry has no word.
                val wordsByGroup = progressDataSource.wordsToRepeat
                        .distinctBy { it.word!!.id }
                        .map { it to progressDataSource.trainingTypesFor(it) }
                        .asSequence()
                        .associate { it.first to it.second.map { type -> TrainingAttempt(type, it.first) } }
                        .toMap()

                trainingCache.run {
                    // Worked example: 10 words give ceil(10 / 4.0) = 3 for wrongAnswers, 9 words
                    // also give 3, and no words give 0.
                    val wordsCount = wordsByGroup.size
                    // one round per group of four words
                    wrongAnswers = ceil(wordsCount / 4.0).toInt()
                    this.wordsByGroup = wordsByGroup
                    dayNewCount = wordsCount
                }

                stepper.startStep(FeedSteps.PROBLEM_WORDS_STATISTIC_PREPARE_TRAINING)
            }
        })
