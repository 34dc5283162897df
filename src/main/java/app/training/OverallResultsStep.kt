package app.training

import com.daldano.domain.model.FeedSteps

fun FeedPresenter.createOverallResultsStep() = FeedStepBinding(
        FeedSteps.SHOW_FINAL_TRAINING_OVERALL_RESULTS,
        object : FeedCallback {

            private val callback = object : FinalTrainingOverallResultsView.OverallResultsCallback {
                // Yes splits words again for another final round; No ends the day.
                override fun onYesClicked() {
                    stepper.startStep(FeedSteps.SPLIT_WORDS_FOR_FINAL_TRAINING)
                }

                override fun onNoClicked() {
                    stepper.startStep(FeedSteps.SHOW_DAY_IS_OVER)
                }
            }

            override fun onResult(data: Map<String, Any?>) {
                // Total counts recorded attempts, unlike the intermediate step's setsCount*20.
                val total = trainingCache.attemptList.size
                val correct = trainingCache.attemptList.filter { it.isCorrect }.size
                // Both counts are read before reset(), so the screen gets this round's numbers,
                // e.g. 12 correct of 18.
                trainingCache.reset()

                navigator.showOverallResults(
                        context,
                        correct,
                        total,
                        callback
                )
            }

            override fun onFailure(data: Map<String, Any?>) {

            }
        }
)
