/*
 * Binds PROCESS_WORDS_CHOSEN_TODAY_FOR_TOMORROW. onResult only calls stepper.setStep(). onFailure
 * saves a progress record for each chosen word, logs the choice, clears the list and starts
 * PREPARE_INTENSIVE_TRAINING.
 */
package app.training

import com.daldano.domain.model.FeedSteps

fun FeedPresenter.createProcessChosenStep() = FeedStepBinding(
    FeedSteps.PROCESS_WORDS_CHOSEN_TODAY_FOR_TOMORROW,
    object : FeedCallback {
        override fun onResult(data: Map<String, Any>?) {
            stepper.setStep()
        }

        override fun onFailure(data: Map<String, Any>?) {
            // Each cached word gets a new progress record, which is saved straight away.
            trainingCache.chosenWords().forEach {
                val wordTraining = progressDataSource.createProgress(it)
                progressDataSource.saveProgress(wordTraining)
            }

            analytics.logWordsChosen()
            // This runs after the save loop and the analytics call, so both see the full list
            // first.
            trainingCache.chosenWords().clear()
            stepper.startStep(FeedSteps.PREPARE_INTENSIVE_TRAINING)
        }
    }
)
