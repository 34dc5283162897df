/*
 * Binds the first-day check: a result finishes the step, while a failure clears the first-day flag
 * and picks the next step.
 */
package app.training

import com.daldano.domain.model.FeedSteps

object FirstDayStep {
    fun firstDayStep(presenter: FeedPresenter) =
        FeedStepBinding(FeedSteps.CHECK_IS_FIRST_DAY, object : FeedCallback {
            override fun onResult(data: Map<String, Any>?) {
                presenter.stepper.finishStep()
            }

            override fun onFailure(data: Map<String, Any>?) {
                presenter.visitsDataSource.setFirstDay(false)
                presenter.stepper.startStep(
                    if (presenter.visitsDataSource.countVisits() > 1) {
                        presenter.preferences.setFirstTime(false)
                        FeedSteps.SHOW_TODAY_INTRO
                    } else {
                        FeedSteps.SHOW_CHOOSE_WORDS_FOR_TODAY
                    }
                )
            }
        })
}
