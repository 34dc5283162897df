package app.training

import com.daldano.domain.model.FeedSteps

fun FeedPresenter.createIntermediateResultsStep() = FeedStepBinding(
        FeedSteps.SHOW_FINAL_TRAINING_INTERMEDIATE_RESULTS,
        object : FeedCallback {

            // Yes prepares words for another round; No ends the day.
            private val callback = object : FinalTrainingIntermediateResultsView.IntermediateResultsCallback {
                override fun onYesClicked() {
                    stepper.startStep(FeedSteps.PREPARE_WORDS_FOR_FINAL_TRAINING)
                }

                override fun onNoClicked() {
                    stepper.startStep(FeedSteps.SHOW_DAY_IS_OVER)
                }
            }

            override fun onResult(data: Map<String, Any?>) {
                // Total assumes 20 attempts per set, e.g. 3 sets give 60. The overall results step
                // counts recorded attempts instead.
                val total = trainingCache.setsCount*20
                val right = trainingCache.attempts.filter { it.isCorrect }.size

                navigator.showIntermediateResults(
                        context,
                        right,
                        total,
                        callback
                )
            }

            // Failure shows nothing and starts no step.
            override fun onFailure(data: Map<String, Any?>) {

            }
        }
)
