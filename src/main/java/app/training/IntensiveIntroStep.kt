/*
 * Builds the SHOW_INTENSIVE_TRAINING_INTRO step: onResult opens the intro screen with the number
 * of selected words and a callback whose begin click finishes the step; onFailure starts
 * INTENSIVE_INITIALIZE.
 */
package app.training

import com.daldano.domain.model.FeedSteps.*

fun createIntensiveIntroStep(scope: FeedPresenter) = FeedStepBinding(SHOW_INTENSIVE_TRAINING_INTRO, object : FeedCallback {

    private val callback = object : LessonStartView.LessonStartCallback {

        override fun onBeginClicked() {

            scope.stepper.finishStep()
        }
    }

    override fun onResult(params: Map<String, Any>) {

        scope.navigator.showIntensiveIntro(scope.context,
                scope.preferences.selectedWords().size,
                callback)
    }

    override fun onFailure(result: Map<String, Any>) {

        scope.stepper.startStep(INTENSIVE_INITIALIZE)
    }
})
