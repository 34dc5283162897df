/*
 * Drives the trial offer screen through GiftContract.OffersView. onStart loads the subscription
 * data and shows the first offer of screen 0 with its trial length. It also listens on the shared
 * purchase subject, so any reported purchase closes the view. requestPurchase reloads the same
 * data and picks the same offer; if the access check emits true, it subscribes through the billing
 * manager with the view's context as MainActivity. Errors are only printed and never reach the
 * view, and onStop clears whatever was added with addDisposable.
 */
package app.training

import app.training.GiftContract.OffersView
import com.daldano.data.server.SubscriptionsResponse
import com.daldano.data.server.getProduct
import com.daldano.data.server.getScreen
import com.fasterxml.jackson.databind.ObjectMapper
import com.eldanix.study.vocabulary.presentation.main.MainActivity
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class GiftPresenter(
    private val billing: BillingManager,
    private val mapper: ObjectMapper,
    private val analytics: AnalyticsHub
) {

    private val disposables = CompositeDisposable()
    /**
     * setView must run before onStart or requestPurchase, or this lateinit access throws.
     */
    private lateinit var view: OffersView

    fun setView(view: OffersView) {
        this.view = view
    }

    fun onStart() {
        fetchSubscription()
            .subscribe(Consumer(::showTrialOffer), ErrorConsumer(::logError))
        // The subject is read from the BillingManager companion, not the injected instance. The
        // emitted productId is never compared with the shown offer, so any purchase closes the
        // view.
        BillingManager.purchaseSubject
            .subscribe({ productId -> onPurchaseComplete(productId) }, ErrorConsumer(::logError))
            .addDisposable()
    }

    private fun onPurchaseComplete(productId: String) {
        view.closeOffer()
    }

    private fun fetchSubscription() = billing.loadSubscription().deferOnMainThread()

    private fun showTrialOffer(subscription: SubscriptionsResponse?) {
        if (subscription == null) return
        // Only the first offer of screen 0 is shown, and any missing link shows nothing.
        val offer = subscription.getScreen(0)?.offers?.firstOrNull() ?: return
        val productId = offer.productId ?: return
        // Falls back to a 7-day trial when the product is not listed
        val trialDuration = subscription.getProduct(productId)?.trialDuration ?: 7
        // For a listed product with trialDuration 14, both analytics and the view get 14. An
        // unlisted productId gives both 7.
        analytics.trackWelcomeActivate(trialDuration)
        view.showOffer(offer, trialDuration)
    }

    private fun logError(e: Throwable?) {
        e?.printStackTrace()
    }

    /**
     * clear, unlike dispose, leaves the container usable, so onStart can add again after onStop.
     */
    fun onStop() {
        disposables.clear()
    }

    fun requestPurchase() {
        fetchSubscription().subscribe(Consumer(::launchPurchase), ErrorConsumer(::printError))

    }

    private fun launchPurchase(subscription: SubscriptionsResponse?) {
        // Same offer selection as showTrialOffer, so the purchased product matches the one shown.
        val productId = subscription?.getScreen(0)?.offers?.firstOrNull()?.productId ?: return
        billing.hasFullAccess().deferOnMainThread().subscribe(
            PurchaseCallback(productId, this),
            ErrorConsumer.instance
        )
    }

    private fun printError(e: Throwable) {
        e.printStackTrace()
    }

    fun Disposable.addDisposable() {
        disposables.add(this)
    }

    /**
     * Adapts a Kotlin function to RxJava's Consumer, so method references such as ::logError can
     * serve as error callbacks.
     */
    private class ErrorConsumer(private val consumer: (Throwable) -> Unit) :
        Consumer<Throwable> {
        override fun accept(item: Throwable) {
            consumer(item)
        }

        /**
         * Shared handler that only prints the stack trace.
         */
        companion object {
            val instance =
                ErrorConsumer {
                    it.printStackTrace()
                }
        }
    }

    /**
     * Holds the product id picked in launchPurchase and reaches the presenter's billing and view
     * once the access check emits. When the check emits false, nothing starts.
     */
    private class PurchaseCallback(
        private val productId: String,
        private val presenter: GiftPresenter
    ) : Consumer<Boolean> {
        /**
         * The view's context must be a MainActivity, or the cast throws ClassCastException.
         */
        override fun accept(hasAccess: Boolean) {
            if (hasAccess) {
                // screenId 0 matches screen 0, the screen the offer was chosen from.
                presenter.billing.subscribe(
                    activity = presenter.view.getViewContext() as MainActivity,
                    purchaseName = productId,
                    screenId = 0
                )
            }
        }
    }
}
