/*
 * Declares the view that GiftOfferPresenter drives: it shows an offer paired with its product,
 * dismisses itself, and turns its purchase button off and on during loading.
 */
package app.training

import android.content.Context
import com.daldano.data.server.OffersItem
import com.daldano.data.server.ProductsItem
import kotlin.Pair

interface GiftOfferContract {
    /**
     * Screen the presenter drives. For purchases, hostContext is cast to MainActivity.
     */
    interface OfferView {
        val hostContext: Context
        fun showOffer(pair: Pair<OffersItem, ProductsItem>)
        fun dismiss()
        fun disableButton()
        fun enableButton()
    }
}
