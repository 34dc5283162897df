/*
 * Drives the mistake-training step. onResult narrows the cache's todayItems to the current
 * exercises and opens a training screen matching the first item's type, or finishes when nothing
 * is left; onFailure moves to INTENSIVE_CHECK_TRAINING_STATE. One shared navigator listener reacts
 * to session start and to the elapsed delay, saving times and counting words until dayTestCount is
 * reached.
 */
package app.training

import com.daldano.domain.model.FeedSteps.*
import com.daldano.domain.model.TrainingType.*

class MistakeStepHandler(private val scope: FeedPresenter) : FeedCallback {

    private val navigatorCallback = MistakeNavigatorCallback()

    // Saves each current item's elapsedTime against its progress through saveTime; nothing is
    // added to any list here.
    private fun queueTrainingWords() {

        scope.trainingCache.todayItems.forEach {
            scope.progressDataSource.saveTime(it.progress, it.elapsedTime)
        }
    }

    override fun onResult(params: Map<String, Any>) {

        val trainingCache = scope.trainingCache

        trainingCache.todayItems = filterCurrentExercises(trainingCache)

        val items = trainingCache.todayItems

        if (items.isEmpty()) {

            scope.stepper.finishStep()

        } else {

            val dailyItems = trainingCache.todayItems
            val next = dailyItems[0]

            // Only the first item picks the screen. Both choose types share startTraining, and any
            // other type opens no screen and does not finish the step.
            when (next.type) {

                CHOOSE_TRANSLATION -> {
                    scope.navigator.startTraining(scope.context, navigatorCallback, false)
                }

                CHOOSE_WORD -> {
                    scope.navigator.startTraining(scope.context, navigatorCallback, false)
                }

                WRITE_TRANSLATION -> {
                    scope.navigator.startWriteTraining(scope.context, navigatorCallback)
                }

                WRITE_LISTENED_WORD -> {
                    scope.navigator.startListeningTraining(scope.context, navigatorCallback)
                }
                else -> {}
            }
        }
    }

    override fun onFailure(params: Map<String, Any>) {

        scope.stepper.startStep(INTENSIVE_CHECK_TRAINING_STATE)
    }

    private inner class MistakeNavigatorCallback: TrainingSessionListener {

        override fun onSessionStart() {

            if (scope.trainingCache.wordsChosen) {

                scope.stepper.startStep(CHECK_WORDS_FOR_FAST_BRAIN)
            } else {

                scope.stepper.startStep(PREPARE_INTENSIVE_TRAINING)
            }
        }

        override fun onDelayElapsed() {

            queueTrainingWords()

            scope.trainingCache.run {
                dayWordCount += 1
            }

            // With dayTestCount 3, the third elapsed delay makes dayWordCount 3 and finishes the
            // step; before that, the mistake step is started again.
            if (scope.trainingCache.dayWordCount >= scope.trainingCache.dayTestCount) {

                scope.stepper.finishStep()
            } else {
                scope.stepper.startStep(INTENSIVE_SHOW_MISTAKE_TRAINING)
            }
        }
    }
}
