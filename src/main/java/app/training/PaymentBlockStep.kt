package app.training

import com.daldano.domain.model.FeedSteps
import com.eldanix.study.vocabulary.presentation.main.MainActivity

/**
 * Binds SHOW_PAYMENT_BLOCK. The paywall's close callback is the only thing that finishes this
 * step.
 */
internal fun FeedPresenter.createPaymentBlockStep() = FeedStepBinding(FeedSteps.SHOW_PAYMENT_BLOCK, object : FeedCallback {
    override fun onResult(data: Map<String, Any?>) {
        navigator.showPaywall(context, paywallCallback)
    }

    private val paywallCallback = object : PaywallView.PaywallCallback {
        override fun onClose() {
            stepper.finishStep()
        }
    }

    override fun onFailure(data: Map<String, Any?>) {
        // The step is recorded and made current first; selecting the tasks tab then runs it (the
        // tab restarts the current step). The context must be a MainActivity, or the cast throws.
        stepper.saveStep(FeedSteps.CHECK_IS_FIRST_DAY)
        stepper.currentStep = FeedSteps.CHECK_IS_FIRST_DAY
        (context as MainActivity).selectTasksTab()
    }
})
