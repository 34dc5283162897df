/*
 * Mirrors part of EventTracker's method set with matching parameters, building the same payload
 * maps for purchase, trial, day and feedback events without calling Analytics. The methods share
 * no state and can be called in any order. Methods without parameters have empty bodies.
 */
package app.training

import android.content.Context
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Locale

class DebugEventLogger(private val context: Context) {

    fun logPurchaseStart(screen: Int, productId: String, totalPrice: BigDecimal, price: BigDecimal, dayFromInstall: Int, isTrial: Boolean) {
        val formatedPrice = NumberFormat.getInstance(Locale.US).format(price.toDouble())
        val formatedTotalPrice = NumberFormat.getInstance(Locale.US).format(totalPrice.toDouble())
        // Keys and value formats match EventTracker.logStartPurchase: prices as formatted strings,
        // screen and day as raw ints.
        mapOf(
            "day from install" to dayFromInstall,
            "total price" to formatedTotalPrice,
            "VALUE" to formatedPrice,
            "screen" to screen,
            "content id" to productId
        )
    }

    fun logPurchaseComplete(screen: Int, productId: String, totalPrice: BigDecimal, price: BigDecimal, dayFromInstall: Int, isTrial: Boolean) {
        val formatedPrice = NumberFormat.getInstance(Locale.US).format(price.toDouble())
        val formatedTotalPrice = NumberFormat.getInstance(Locale.US).format(totalPrice.toDouble())
        mapOf(
            "day from install" to dayFromInstall,
            "total price" to formatedTotalPrice,
            "VALUE" to formatedPrice,
            "screen" to screen,
            "content id" to productId
        )
    }

    fun logWelcomeFirst() {
    }

    fun logTrialActivated(trialDays: Int) {
        mapOf("days trial" to trialDays)
    }

    fun logFirstScreenChooseWords() {
    }

    fun logFirstScreenSecondActivate() {
    }

    fun logNewDay(day: Int) {
        mapOf("day" to day)
    }

    fun logTrainingDayOver(day: Int) {
        mapOf("day" to day)
    }

    fun logTrialExpired(day: Int) {
        mapOf("day" to day)
    }

    fun logFeedbackDoYouLikeUs() {
    }

    fun logFeedbackAppstorePage() {
    }

    fun logFeedbackWritingMessage() {
    }

    fun logAbGroup(group: Int) {
        mapOf("ab_group" to group)
    }

    companion object
}
