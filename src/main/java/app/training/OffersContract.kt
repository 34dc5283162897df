/*
 * Defines the view side of an offers screen, which receives offer–product pairs, error messages,
 * loading state and an empty-offers signal.
 */
package app.training

import android.content.Context
import com.daldano.data.server.OffersItem
import com.daldano.data.server.ProductsItem

interface OffersContract {

    interface OffersView {
        fun showProducts(products: List<Pair<OffersItem, ProductsItem>>)

        fun getViewContext(): Context

        fun showError(message: String)

        fun setLoading(isLoading: Boolean)

        fun onOffersEmpty()
    }
}
