/*
 * Binds the CHECK_DAY_FINISH step. A result only advances the stepper. A failure clears the stored
 * words and picks the next step from the visit count: visit 1 shows the tutorial, visit 3 asks
 * billing for premium status, and every other count goes to the problem-words check.
 */
package app.training

import com.daldano.domain.model.FeedSteps

fun FeedPresenter.createCheckDayFinishStep() = FeedStepBinding(
        FeedSteps.CHECK_DAY_FINISH,
        object : FeedCallback {

            override fun onResult(data: Map<String, Any?>) {
                stepper.setStep()
            }

            override fun onFailure(data: Map<String, Any?>) {
                preferences.setWords(emptyList()) // remove old stored words if exists
                val visits = visitsDataSource.countVisits()
                if (visits == 3) {
                    deferOnMainThread(billing.isPremium())
                            .subscribe({
                                if (it) {
                                    stepper.startStep(FeedSteps.SHOW_FOREVER_OFFER)
                                } else {
                                    stepper.startStep(FeedSteps.CHECK_PROBLEMS_WORDS)
                                }
                            }, {
                                // If the premium lookup fails, the flow falls back to the
                                // problem-words check, so it still moves on.
                                stepper.startStep(FeedSteps.CHECK_PROBLEMS_WORDS)
                            })
                } else {
                    stepper.startStep(when (visits) {
                        1 -> FeedSteps.SHOW_TUTORIAL_FIRST_PART
                        else -> FeedSteps.CHECK_PROBLEMS_WORDS
                    })
                }
            }
        }
)
