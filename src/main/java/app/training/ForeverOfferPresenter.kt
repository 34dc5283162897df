/*
 * Drives a one-offer screen. On start it loads the subscription response, takes the offers for
 * screen 5 and pairs each with its product by productId. It then hands the first pair to the
 * attached view. It also listens to the purchased-product stream and closes the offer on any
 * purchase. attachView must come before onStart, and onStop disposes only that purchase listener.
 */
package app.training

import com.daldano.data.server.ProductsItem
import com.daldano.data.server.SubscriptionsResponse
import com.daldano.data.server.getScreen
import com.eldanix.study.vocabulary.presentation.main.MainActivity
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class ForeverOfferPresenter(
    private val billing: BillingManager
) {

    /**
     * Set only by attachView. buy, showOffers and notifyPurchased all read it, so calling them
     * before attachView throws.
     */
    private lateinit var view: ForeverOfferContract.OfferView
    /** The purchase subscription of the attached view; onStop ends it. */
    private var purchases: Disposable? = null

    fun attachView(view: ForeverOfferContract.OfferView) {
        this.view = view
    }

    fun onStart() {
        billing.loadSubscription()
            .deferOnMainThread()
            .subscribe(
                {
                    showOffers(it)
                },
                ::logError
            )

        purchases = BillingManager.purchasedProductIds()
            .subscribe(::notifyPurchased, ::logPurchaseError)
    }

    fun onStop() {
        purchases?.dispose()
    }

    fun buy(item: ProductsItem) {
        item.productId?.let { productId ->
            //buy the product
            if (item.type == 1 || item.type == 0) {
                // The view context is cast to MainActivity, so this path needs the view to live in
                // that activity.
                billing.purchase(view.getViewContext() as MainActivity, productId, 5)
            } else {
                //buy the subscription
                billing.hasFullAccess().deferOnMainThread().subscribe(
                    { hasFullAccess ->
                        if (hasFullAccess) {

                            billing.subscribe(
                                view.getViewContext() as MainActivity,
                                productId,
                                5
                            )
                        }
                    }, ErrorLogger
                )
            }
        }
    }

    private fun showOffers(response: SubscriptionsResponse?) {
        response?.let {
            // all offers for this screen
            val offers = response.getScreen(5)?.offers

            if (!offers.isNullOrEmpty()) {
                // convert Offer to Pair<Offer, Product>
                val pairs = offers.map { offer -> offer to response.products.first { it.productId.equals(offer.productId) } }

                // send the first pair to the view
                view.showOffer(pairs.first())
            }
        }
    }


    private object ErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            t.printStackTrace()
        }
    }

    private fun logError(t: Throwable?) {
        t?.printStackTrace()
    }

    private fun notifyPurchased(product: String) {
        // The emitted id is not checked, so any purchase closes the offer.
        view.onOfferClosed()
    }

    private fun logPurchaseError(throwable: Throwable) {
        logAction("product purchased error $throwable")
    }

}
