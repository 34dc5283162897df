package app.training

import com.daldano.domain.model.FeedSteps.*
import com.daldano.domain.model.TrainingType.*
import kotlin.math.ceil

fun createInitializeStep(scope: FeedPresenter) = FeedStepBinding(INTENSIVE_INITIALIZE, object : FeedCallback {

    override fun onResult(params: Map<String, Any>) {

        scope.stepper.startStep()
    }

    override fun onFailure(params: Map<String, Any>) {

        // Words come from the stored selection, the same list whose size the intro screen shows.
        val topics = scope.progressDataSource.loadWordsFor(scope.preferences.selectedWords())

        // init stack
        with(scope.trainingCache) {

            // The reset comes before the goal and stack are filled. The goal is a quarter of the
            // words rounded up: 10 words give 3, 0 give 0. Each word starts with
            // CHOOSE_TRANSLATION.
            softReset()
            // calculates day goal according to the number of words
            wrongAnswers = ceil(topics.size.toDouble() / 4).toInt()
            // add today words to the stack
            trainingWords.addAll(topics.map { TrainingAttempt(CHOOSE_TRANSLATION, it) })
        }

        if (scope.trainingCache.wordsChosen) {

            scope.analytics.logIntensiveStart()

        } else {

            scope.analytics.logTrainingStart()
        }

        scope.stepper.startStep(INTENSIVE_PREPARE_TRAINING)
    }
})
