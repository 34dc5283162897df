/*
 * Sends part of the hub's events to Firebase Analytics, using underscore-style parameter keys.
 * Trial purchase events are sent only when isAnalyticDevice is true. Non-trial purchase events,
 * ecommerce_purchase and all other events are sent on every device. The FirebaseAnalytics instance
 * is fetched at construction, while the device check runs lazily on first need and is then cached.
 */
package app.training

import android.content.Context
import android.os.Build
import com.google.firebase.analytics.FirebaseAnalytics
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Locale
import org.jetbrains.anko.*

class GoogleAnalytics(
    private val context: Context,
    private val appPreferences: PreferenceStore
) {
    companion object

    // by lazy runs the check at most once, on the first trial purchase event, and reuses the
    // result. Build.DEVICE and Build.MODEL do not change while the app runs.
    private val isAnalyticDevice: Boolean by lazy {
        DeviceMatcher.matchesKnownDevice(
            Build.DEVICE,
            Build.MODEL
        )
    }

    // Fetched once at construction from context and used by every method.
    private val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)

    fun logStartPurchase(
        screenId: Int,
        productId: String,
        totalPrice: BigDecimal,
        price: BigDecimal,
        dayFromInstall: Int,
        isTrial: Boolean
    ) {
        // Formatting matches FacebookAnalytics: Locale.US grouping, at most three fraction digits,
        // sent as strings.
        val priceFormatted = NumberFormat.getInstance(Locale.US).format(price.toDouble())
        val totalPriceFormatted = NumberFormat.getInstance(Locale.US).format(totalPrice.toDouble())
        val eventName = if (isTrial) "start_purchase_product_trial" else "start_purchase_product"
        val bundle = bundleOf(
            "day_from_install" to dayFromInstall,
            "total_price" to totalPriceFormatted,
            "VALUE" to priceFormatted,
            "screen" to screenId,
            "content_id" to productId
        )

        // With isTrial true and isAnalyticDevice false, nothing is logged for this event; a
        // non-trial purchase is always logged.
        if (isTrial) {
            if (isAnalyticDevice) {
                firebaseAnalytics.logEvent(eventName, bundle)
            }
        } else {
            firebaseAnalytics.logEvent(eventName, bundle)
        }
    }

    fun logPurchase(
        screenId: Int,
        productId: String,
        totalPrice: BigDecimal,
        price: BigDecimal,
        dayFromInstall: Int,
        isTrial: Boolean
    ) {
        val priceFormatted = NumberFormat.getInstance(Locale.US).format(price.toDouble())
        val totalPriceFormatted = NumberFormat.getInstance(Locale.US).format(totalPrice.toDouble())
        val eventName = if (isTrial) "purchase_product_trial" else "purchase_product"
        val bundle = bundleOf(
            "day_from_install" to dayFromInstall,
            "total_price" to totalPriceFormatted,
            "VALUE" to priceFormatted,
            "screen" to screenId,
            "content_id" to productId
        )

        if (isTrial) {
            if (isAnalyticDevice) {
                firebaseAnalytics.logEvent(eventName, bundle)
            }
        } else {
            firebaseAnalytics.logEvent(eventName, bundle)
        }
        // ecommerce_purchase is logged for every purchase, trial or not and on any device. Its
        // currency is fixed to "USD", and both VALUE and price hold the formatted price.
        firebaseAnalytics.logEvent(
            "ecommerce_purchase", bundleOf(
                "day_from_install" to dayFromInstall,
                "total_price" to totalPriceFormatted,
                "VALUE" to priceFormatted,
                "screen" to screenId,
                "content_id" to productId,
                "currency" to "USD",
                "price" to priceFormatted
            )
        )
    }

    fun logWelcomeFirst() {
        // bundleOf() with no pairs gives an empty bundle, so these events carry no parameters.
        firebaseAnalytics.logEvent("welcome_first", bundleOf())
    }

    fun logWelcomeActivate(daysTrial: Int) {
        firebaseAnalytics.logEvent("welcome_activate", bundleOf("days_trial" to daysTrial))
    }

    fun logFirstScreenChooseWords() {
        firebaseAnalytics.logEvent("first_screen_choose_words", bundleOf())
    }

    fun logFirstScreenSecondActivate() {
        firebaseAnalytics.logEvent("first_screen_second_activate", bundleOf())
    }

    fun logScreenNewDay(day: Int) {
        firebaseAnalytics.logEvent("screen_new_day", bundleOf("day" to day))
    }

    fun logScreenTrainingDayOver(day: Int) {
        firebaseAnalytics.logEvent("screen_training_day_over", bundleOf("day" to day))
    }

    fun logScreenTrialExpired(day: Int) {
        firebaseAnalytics.logEvent("screen_trial_expired", bundleOf("day" to day))
    }

    fun logFeedbackDoYouLikeUs() {
        firebaseAnalytics.logEvent("feedback_do_you_like_us", bundleOf())
    }

    fun logFeedbackAppstorePage() {
        firebaseAnalytics.logEvent("feedback_appstore_page", bundleOf())
    }

    fun logFeedbackWritingMessageWhatsWrong() {
        firebaseAnalytics.logEvent("feedback_writing_message_whats_w", bundleOf())
    }

    fun logPriceAbGroup(abGroup: Int) {
        firebaseAnalytics.logEvent("price_ab_group_setted", bundleOf("ab_group" to abGroup))
    }
}
