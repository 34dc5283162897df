/*
 * Holds two show-training bindings, an intensive one delegating to TrainingStep and a
 * problem-words one, plus the exercise filter they rely on. Both select todayItems by the type
 * whose index is trainingCache.dayWordCount, skipping empty types, and open the screen for the
 * first item's type. Their listeners advance dayWordCount and restart the step until dayTestCount
 * is reached.
 */
package app.training

import com.daldano.domain.model.FeedSteps
import com.daldano.domain.model.TrainingType

fun FeedPresenter.showTrainingStep() = FeedStepBinding(
        stepId = FeedSteps.INTENSIVE_SHOW_TRAINING,
        callback = TrainingStep(this)
)

/**
 * Writes dayWordCount as a side effect: with dayWordCount 1, no CHOOSE_WORD items and dayTestCount
 * 4, it steps to 2 and returns the WRITE_TRANSLATION items. Past index 3 nothing matches, so the
 * recursion goes on until dayWordCount equals dayTestCount and then returns an empty list.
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


/**
 * The extension showTrainingStep above also compiles to a static showTrainingStep taking a
 * FeedPresenter, so this JVM name keeps the two signatures from clashing.
 */
@JvmName("showProblemWordsTrainingStep")
internal fun showTrainingStep(presenter: FeedPresenter): FeedStepBinding {
    return FeedStepBinding(
        FeedSteps.PROBLEM_WORDS_SHOW_TRAINING,
        object : FeedCallback {

            private val listener: TrainingSessionListener = object : TrainingSessionListener {
                // Session start sends the feed to the problem-words intro step.
                override fun onSessionStart() {
                    presenter.stepper.startStep(FeedSteps.SHOW_PROBLEMS_WORDS_INTRO)
                }

                // Advances to the next exercise type and restarts this step, or finishes once
                // dayWordCount reaches dayTestCount; no attempts are saved here.
                override fun onDelayElapsed() {
                    with(presenter.trainingCache) {
                        dayWordCount++

                        if (dayWordCount < dayTestCount) {
                            presenter.stepper.startStep(FeedSteps.PROBLEM_WORDS_SHOW_TRAINING)
                        } else {
                            presenter.stepper.finishStep()
                        }
                    }
                }
            }

            override fun onResult(stage: Map<String, Any>) {
                with(presenter.trainingCache) {
                    // An empty list means every type is used up, so the step finishes without
                    // opening a screen.
                    todayItems = itemsForCurrentType(this)
                    if (todayItems.isEmpty()) {
                        presenter.stepper.finishStep()
                    } else {

                        // The screen is chosen by the type of the first item.
                        when (todayItems[0].type) {
                            // Both choice types open the same choose screen.
                            TrainingType.CHOOSE_TRANSLATION -> {
                                presenter.navigator.openChoose(presenter.context, listener)
                            }
                            TrainingType.CHOOSE_WORD -> {
                                presenter.navigator.openChoose(presenter.context, listener)
                            }
                            TrainingType.WRITE_TRANSLATION -> {
                                presenter.navigator.openWrite(presenter.context, listener)
                            }
                            TrainingType.WRITE_LISTENED_WORD -> {
                                presenter.navigator.openListen(presenter.context, listener)
                            }
                            else -> {}
                        }
                    }
                }
            }

            // Makes the same selection as filterCurrentExercises, and also advances dayWordCount
            // when the current type has no items.
            private fun itemsForCurrentType(trainingCache: TrainingCache): List<TrainingAttempt> {
                val result = trainingCache.reviewItems.filter { item ->
                    when (trainingCache.dayWordCount) {
                        0 -> {
                            item.type == TrainingType.CHOOSE_TRANSLATION
                        }
                        1 -> {
                            item.type == TrainingType.CHOOSE_WORD
                        }
                        2 -> {
                            item.type == TrainingType.WRITE_TRANSLATION
                        }
                        3 -> {
                            item.type == TrainingType.WRITE_LISTENED_WORD
                        }
                        else -> {
                            false
                        }
                    }
                }

                // No items of the current type: move on to the next type.
                if (result.isEmpty()
                    && trainingCache.dayWordCount < trainingCache.dayTestCount
                ) {
                    trainingCache.dayWordCount++
                    return itemsForCurrentType(trainingCache)
                } else {
                    return result
                }
            }

            override fun onFailure(stage: Map<String, Any>) {
                // A failure hands over to the problem-words check-and-save step.
                presenter.stepper.startStep(FeedSteps.PROBLEM_WORDS_CHECK_AND_SAVE_TRAINING_STATE)
            }
        }
    )
}
