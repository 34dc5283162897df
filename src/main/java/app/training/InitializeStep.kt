/*
 * Holds two initializing steps that fill the training cache for a session. INTENSIVE_INITIALIZE
 * loads the selected words, queues one CHOOSE_TRANSLATION attempt per word and logs the start.
 * PROBLEM_WORDS_INITIALIZE groups every training type of each word due for repetition. Both
 * soft-reset the cache first, set wrongAnswers to a quarter of the word count rounded up, and then
 * start their prepare-training step.
 */
package app.training

import com.daldano.domain.model.FeedSteps
import com.daldano.domain.model.FeedSteps.*
import com.daldano.domain.model.TrainingType.*
import kotlin.math.ceil

fun createInitializeStep(scope: FeedPresenter) = FeedStepBinding(INTENSIVE_INITIALIZE, object : FeedCallback {

    override fun onResult(params: Map<String, Any>) {

        scope.stepper.finishStep()
    }

    override fun onFailure(params: Map<String, Any>) {

        val topics = scope.progressDataSource.loadWordsFor(scope.preferences.selectedWords())

        // init stack
        with(scope.trainingCache) {

            // softReset runs before the new values are written, so it cannot undo them.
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


internal fun initializeStep(presenter: FeedPresenter): FeedStepBinding {
    return FeedStepBinding(
        FeedSteps.PROBLEM_WORDS_INITIALIZE,
        object : FeedCallback {
            override fun onResult(stage: Map<String, Any>) = presenter.stepper.finishStep()
            override fun onFailure(stage: Map<String, Any>) {
                presenter.trainingCache.softReset()

                // Prepare day words data for training.

                val dayWords = presenter.progressDataSource.getWordsToRepeat()
                    .distinctBy { it.word!!.id }

                // Keyed in dayWords order; each value holds one TrainingAttempt per type returned
                // by typesFor, so a word with three types yields three attempts.
                val dayWordsByGroup = LinkedHashMap<WordTraining, List<TrainingAttempt>>()
                for (word in dayWords) {
                    val wordTestProgress = presenter.progressDataSource.typesFor(word)
                        .map { trainingType -> TrainingAttempt(trainingType, word) }
                    dayWordsByGroup[word] = wordTestProgress
                }

                // round to upper element: Int n = Math.ceil(a / (double) b)
                presenter.trainingCache.wrongAnswers = ceil(dayWords.size / 4.0).toInt()
                presenter.trainingCache.wordsByGroup = dayWordsByGroup
                // dayNewCount is taken after duplicate word ids were dropped, and the !! there
                // requires every item to carry a word; 9 distinct words give dayNewCount 9 and
                // wrongAnswers ceil(2.25) = 3.
                presenter.trainingCache.dayNewCount = dayWords.size
                presenter.stepper.startStep(FeedSteps.PROBLEM_WORDS_PREPARE_TRAINING)
            }
        }
    )
}
