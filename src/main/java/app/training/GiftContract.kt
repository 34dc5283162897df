/*
 * Declares the view of a trial offer screen, which receives an offer with its trial length in days
 * and can close itself.
 */
package app.training

import android.content.Context
import com.daldano.data.server.OffersItem

interface GiftContract {

    /**
     * Implemented by the screen that shows the trial offer.
     */
    interface OffersView {
        fun showOffer(offer: OffersItem, trialDays: Int)
        fun closeOffer()

        fun getViewContext(): Context
    }
}
