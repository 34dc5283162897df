package app.training

import com.daldano.domain.model.FeedSteps
import kotlin.math.ceil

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

                // LinkedHashMap keeps the data-source order, so the index slices taken in
                // PrepareTrainingStep cover each word exactly once across rounds.
                val dayWordsByGroup = LinkedHashMap<WordTraining, List<TrainingAttempt>>()
                for (word in dayWords) {
                    // Each word gets one attempt per training type that typesFor returns for it.
                    // An empty result gives the word no attempts.
                    val wordTestProgress = presenter.progressDataSource.typesFor(word)
                        .map { trainingType -> TrainingAttempt(trainingType, word) }
                    dayWordsByGroup[word] = wordTestProgress
                }

                // round to upper element: Int n = Math.ceil(a / (double) b)
                presenter.trainingCache.wrongAnswers = ceil(dayWords.size / 4.0).toInt()
                // wrongAnswers above is the number of four-word rounds: 10 words give ceil(2.5) =
                // 3, and no words give 0.
                presenter.trainingCache.wordsByGroup = dayWordsByGroup
                presenter.trainingCache.dayNewCount = dayWords.size
                presenter.stepper.startStep(FeedSteps.PROBLEM_WORDS_PREPARE_TRAINING)
            }
        }
    )
}
