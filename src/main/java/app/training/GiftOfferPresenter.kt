/*
 * Runs the gift offer screen. After attachView, onStart records a first-visit analytics event and
 * watches the purchase stream, so any emitted purchase dismisses the view. It also loads
 * subscription data whose screen-1 offers, minus the first, are paired with products before the
 * first pair is shown. purchaseProduct buys or subscribes through the billing manager, using the
 * view's host context as MainActivity. The purchase and load subscriptions share one
 * CompositeDisposable that onStop clears, so onStart and onStop should alternate, because a second
 * onStart without onStop adds a second purchase listener.
 */
package app.training

import com.daldano.data.server.ProductsItem
import com.daldano.data.server.SubscriptionsResponse
import com.daldano.data.server.getScreen
import com.eldanix.study.vocabulary.presentation.main.MainActivity
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class GiftOfferPresenter(val billing: BillingManager,
                     private val visitsDataSource: VisitDateRepository,
                     private val analytics: AnalyticsHub) {

    /**
     * Set by attachView. Calling onStart first throws UninitializedPropertyAccessException.
     */
    private lateinit var view: GiftOfferContract.OfferView
    private val disposables = CompositeDisposable()

    companion object

    /**
     * A later call replaces the view that pending callbacks reach.
     */
    fun attachView(view: GiftOfferContract.OfferView) {
        this.view = view
    }

    fun onStart() {
        // Reported only when exactly one visit is counted.
        if (visitsDataSource.countVisits() == 1) {
            analytics.trackFirstScreenSecondActivate()
        }
        // Any emitted purchase dismisses the view. An error only re-enables the button.
        BillingManager.observePurchases().subscribe(
                { view.dismiss() },
                { onError(it); it.printStackTrace() })
                .addDisposable()
        loadSubscription()
    }

    /**
     * The button stays disabled while loading and is re-enabled on success or error.
     */
    private fun loadSubscription() {
        // doOnTerminate runs before the result is delivered, so the button is already enabled
        // again when bindSubscription or onError runs.
        billing.loadSubscription()
                .deferOnMainThread()
                .doOnSubscribe { disableView() }
                .doOnTerminate { enableView() }
                .subscribe({ bindSubscription(it) }, { onError(it) })
                .addDisposable()
    }

    private fun bindSubscription(response: SubscriptionsResponse?) {
        // Uses screen 1 only. Empty offers leave the view unchanged. The first offer is skipped,
        // and each kept offer needs a product with the same productId.
        response?.getScreen(1)?.offers?.takeIf { it.isNotEmpty() }?.let { offersList ->
            val items = offersList.drop(1).map { offer ->
                offer to response.products.first { it.productId.equals(offer.productId) }
            }
            // With offers A, B and C, the pairs are B and C, each with its product, and this shows
            // the B pair.
            view.showOffer(items.first())
        }
    }

    /**
     * Errors are not shown. The button just becomes usable again.
     */
    fun onError(error: Throwable) {
        enableView()
    }

    /**
     * clear(), unlike dispose(), leaves the container usable, so a later onStart can add to it
     * again.
     */
    fun onStop() {
        disposables.clear()
    }

    /**
     * Shared error handler for the access check in purchaseProduct. It only prints, so a failed
     * check buys nothing and leaves the button as it is.
     */
    private object ErrorLogger: Consumer<Throwable> {
        override fun accept(t: Throwable) {
            logError(t)
        }

        fun logError(it: Throwable) {
            it.printStackTrace()
        }
    }

    fun purchaseProduct(productsItem: ProductsItem) {
        // Without a productId, nothing is bought.
        productsItem.productId ?: return
        // Types 0 and 1 are bought directly. Any other type starts a subscription only if
        // hasFullAccess emits true.
        if (productsItem.type == 1
                || productsItem.type == 0) {
            // hostContext must be a MainActivity, or the cast throws ClassCastException.
            billing.purchase(view.hostContext as MainActivity, productsItem.productId, 1)
        } else {
            billing.hasFullAccess()
                    .deferOnMainThread().subscribe(
                            { aBoolean ->
                                if (aBoolean) {
                                    // The third argument is the screenId, 1, matching the screen
                                    // read in bindSubscription.
                                    billing.subscribe(view.hostContext as MainActivity, productsItem.productId, 1)
                                }
                            },
                            ErrorLogger)
        }
    }

    private fun disableView() {
        view.disableButton()
    }

    private fun enableView() {
        view.enableButton()
    }

    /**
     * Ties a subscription to onStop, which clears it.
     */
    fun Disposable.addDisposable() {
        disposables.add(this)
    }
}
