/*
 * Binds SHOW_TODAY_INTRO. onResult saves a checkpoint and shows the intro page with the visit
 * count as the day number, and Continue finishes the step. onFailure moves on to
 * CHECK_WORDS_FOR_REPETITION.
 */
package app.training

import com.daldano.domain.model.FeedSteps

internal fun FeedPresenter.createTodayIntroStep() = FeedStepBinding(FeedSteps.SHOW_TODAY_INTRO, object :
    FeedCallback {
    override fun onResult(data: Map<String, Any?>) {
        stepper.saveCurrentCheckpoint()

        val visitsCount = visitsDataSource.countVisits()
        navigator.showTodayIntro(context, visitsCount, todayIntroCallback)
    }

    private val todayIntroCallback = object : TodayIntroLayout.Callback {
        override fun onContinue() {
            stepper.finishStep()
        }
    }

    override fun onFailure(data: Map<String, Any?>) {
        stepper.startStep(FeedSteps.CHECK_WORDS_FOR_REPETITION)
    }
})
