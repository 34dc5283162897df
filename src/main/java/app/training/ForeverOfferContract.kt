/*
 * Declares the view of an offer screen, which shows one offer paired with a product that may be
 * null, reports that it closed, and exposes a Context.
 */
package app.training

import android.content.Context
import com.daldano.data.server.OffersItem
import com.daldano.data.server.ProductsItem

/**
 * View side of the offer screen. The presenter reaches it only through these three methods.
 */
interface ForeverOfferContract {
    interface OfferView {
        fun showOffer(pairProduct: Pair<OffersItem, ProductsItem?>)
        fun onOfferClosed()
        fun getViewContext(): Context
    }
}
