/*
 * Builds the SHOW_DAY_IS_OVER step: onResult saves a checkpoint, records a visit, logs one of two
 * analytics events and opens the day-over screen, whose repeat click finishes the step; onFailure
 * starts CHECK_WORDS_FOR_FINAL_TRAINING.
 */
package app.training

import com.daldano.domain.model.FeedSteps.*

fun createDayOverStep(scope: FeedPresenter) = FeedStepBinding(SHOW_DAY_IS_OVER, object : FeedCallback {

    private val dayOverCallback = object : DayOverView.DayOverCallback {

        override fun onRepeatClicked() {

            scope.stepper.finishStep()
        }
    }

    override fun onResult(params: Map<String, Any>) {

        scope.stepper.saveCurrentCheckpoint()

        scope.visitsDataSource.recordVisit(true)

        // countVisits is read after recordVisit; exactly 1 selects the first-day event, and any
        // other count selects the regular one.
        if (scope.visitsDataSource.countVisits() == 1) {

            scope.analytics.trackFirstTrainingDayOver()

        } else {

            scope.analytics.trackScreenTrainingDayOver()
        }

        scope.navigator.showDayOver(scope.context, false, dayOverCallback)
    }

    override fun onFailure(params: Map<String, Any>) {

        scope.stepper.startStep(CHECK_WORDS_FOR_FINAL_TRAINING)
    }
})
