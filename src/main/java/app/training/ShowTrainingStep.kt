package app.training

import com.daldano.domain.model.FeedSteps
import com.daldano.domain.model.TrainingType

fun FeedPresenter.showTrainingStep() = FeedStepBinding(
        step = FeedSteps.INTENSIVE_SHOW_TRAINING,
        callback = TrainingStep(this)
)

/**
 * Returns the exercises of the type selected by dayWordCount. If there are none and types remain,
 * it increments dayWordCount and retries, e.g. 0 with no CHOOSE_TRANSLATION becomes 1.
 */
fun filterCurrentExercises(trainingCache: TrainingCache): List<TrainingAttempt> {
    with(trainingCache) {
        var filteredItems = reviewItems.filter {
            when (dayWordCount) {
                0 -> it.type == TrainingType.CHOOSE_TRANSLATION
                1 -> it.type == TrainingType.CHOOSE_WORD
                2 -> it.type == TrainingType.WRITE_TRANSLATION
                3 -> it.type == TrainingType.WRITE_LISTENED_WORD
                else -> false
            }
        }

        if (filteredItems.isEmpty() && dayWordCount < dayTestCount) {
            dayWordCount += 1
            filteredItems = filterCurrentExercises(this)
        }

        return filteredItems
    }
}
