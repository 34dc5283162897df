/*
 * Handles the CHECK_SUBSCRIPTION step. onResult finishes it. onFailure saves the current
 * checkpoint, then goes to the payment block or to the first-day check. A billing query decides
 * that choice, and a failed query falls back to the payment block.
 */
package app.training

import com.daldano.domain.model.FeedSteps
import com.crashlytics.android.Crashlytics
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class SubscriptionCheckHandler(private val presenter: FeedPresenter) : FeedCallback {

    override fun onResult(data: Map<String, Any?>) {
        presenter.stepper.finishStep()
    }

    /**
     * From the third visit on, asks billing before choosing between
     * the payment block and the first day; earlier visits go straight to the first day.
     */
    override fun onFailure(data: Map<String, Any?>) {
        // The checkpoint is saved before any branch runs, so it is stored even when the billing
        // query later fails.
        presenter.stepper.saveCurrentCheckpoint()

        if (presenter.visitsDataSource.countVisits() >= 3) {
            // subscribeOn runs the query on the io scheduler, and observeOn returns the answer to
            // the main thread before the stepper is touched.
            presenter.billing.hasFullAccess()
                .deferOnMainThread()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ isSubscribed ->
                    when (isSubscribed) {
                        true -> presenter.stepper.startStep(FeedSteps.SHOW_PAYMENT_BLOCK)
                        false -> presenter.stepper.startStep(FeedSteps.CHECK_IS_FIRST_DAY)
                    }
                }, SubscriptionErrorHandler(this))
        } else {
            presenter.stepper.startStep(FeedSteps.CHECK_IS_FIRST_DAY)
        }
    }

    /**
     * Logs the error message, reports the throwable to Crashlytics, and then starts
     * SHOW_PAYMENT_BLOCK, the same step that a true billing answer leads to.
     */
    class SubscriptionErrorHandler(private val handler: SubscriptionCheckHandler) : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            logAction(handler, t.message.toString())
            Crashlytics.logException(t)
            handler.presenter.stepper.startStep(FeedSteps.SHOW_PAYMENT_BLOCK)
        }
    }
}
