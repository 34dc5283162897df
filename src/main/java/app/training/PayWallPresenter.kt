/*
 * Drives the paywall screen. It loads subscription offers from BillingManager, picks one screen's
 * offers, pairs each with its product and hands the pairs to the view, and it starts purchases.
 * attachView must run before onStart, because view is lateinit and every callback uses it. A
 * CountDownTimer runs until the next day begins, sends HH:MM:SS text to the view each second, and
 * when it finishes it reloads the offers and restarts itself. Purchase events from BillingManager
 * close the offers through onOffersEmpty.
 */
package app.training

import android.os.CountDownTimer
import android.text.format.DateUtils
import com.daldano.data.server.ProductsItem
import com.daldano.data.server.SubscriptionsResponse
import com.daldano.data.server.getScreen
import com.eldanix.study.vocabulary.presentation.main.MainActivity
import io.reactivex.functions.Consumer
import org.joda.time.DateTime
import org.joda.time.DateTimeFieldType

class PayWallPresenter constructor(
    private val billing: BillingManager,
    private val analytics: AnalyticsHub,
    private val visitsDataSource: VisitDateRepository
) {

    private lateinit var view: OffersContract.OffersView
    /**
     * This 24-hour timer is never started; restartDayTimer cancels it and replaces it on onStart.
     */
    private var countDownTimer: CountDownTimer = createTimer(DateUtils.HOUR_IN_MILLIS * 24)

    fun attachView(view: OffersContract.OffersView) {
        this.view = view
    }

    fun onStart() {
        restartDayTimer()
        loadSubscriptions()
        // Any emission on this stream is treated as a completed purchase, whatever its value.
        BillingManager.purchasedProductIds().subscribe(
            Consumer<Any> { o -> onProductPurchased(true) },
            { logPurchaseError(it) }
        )
        // The cast throws ClassCastException if the stream emits anything other than a Boolean.
        BillingManager.purchaseResults().subscribe(
            Consumer<Any> { o -> onProductPurchased(o as Boolean) },
            { logPurchaseError(it) }
        )
        analytics.trackScreenTrialExpired()
    }

    private fun createTimer(millis: Long) = object : CountDownTimer(millis, 1000) {
        override fun onFinish() {
            reload()
        }

        override fun onTick(l1: Long) {
            updateCountdown(l1)
        }
    }

    private fun loadSubscriptions() {
        billing.loadSubscription()
            .deferOnMainThread()
            .doOnSubscribe {
                // The loading state turns on at subscription and turns off only on success; on
                // error, only the stack trace is printed.
                view.setLoading(true)
            }
            .subscribe({
                view.setLoading(false)
                showOffers(it)
            }, { printError(it) })

        billing.hasFullAccess()
            .deferOnMainThread()
            .subscribe({ hasFullAccess ->
                if (hasFullAccess == false) {
                    view.onOffersEmpty()
                }
            }, IgnoreErrorConsumer.IGNORE_ERROR)


    }

    private fun restartDayTimer() {
        countDownTimer.cancel()
        val currentTime = DateTime.now()
        val millis = currentTime.millis
        // Count down until the start of the next day
        val endTime = DateTime.now().startOfOffsetDay(1).toDate()
        // The timer length is the number of milliseconds left, for example 3,600,000 when one hour
        // remains.
        countDownTimer = createTimer(endTime.time - millis)
        countDownTimer.start()
    }

    private fun updateCountdown(l1: Long) {
        // For example, l1 = 3,725,000 gives l = 3725, which formats as 01:02:05. The % 86400 step
        // drops whole days, so the hour field stays below 24.
        val l = l1 / 1000
        val hour = String.format("%02d", l%86400 / 3600)
        val minute = String.format("%02d", l%86400%3600/ 60)
        val seconds = String.format("%02d", l%86400%3600%60)

        // The countdown text is delivered through the view's showError.
        view.showError("$hour:$minute:$seconds")
    }

    private fun reload() {
        loadSubscriptions()
        restartDayTimer()
    }

    private fun logPurchaseError (e: Throwable) {
        logAction(this@PayWallPresenter, "product purchased error $e")
    }

    private fun onProductPurchased(isPurchased: Boolean) {
        if (isPurchased) {
            view.onOffersEmpty()
        }
        logAction(this@PayWallPresenter, "product purchased $isPurchased")
    }
    private fun showOffers(response: SubscriptionsResponse?) {
        response?.let{
            // Alternates between offer screens 3 and 4
            val screen = if (DateTime().get(DateTimeFieldType.dayOfYear()) % 2 == 0) {
                response.getScreen(3)
            } else {
                response.getScreen(4)
            }

            // When the chosen screen or its offers are missing or empty, showProducts is not
            // called. Otherwise only the first two offers are used.
            screen?.offers?.takeIf{
                it.isNotEmpty()
            }?.take(2)?.map {
                    item ->
                    val plan = response.products.first {
                        it.productId.equals(
                            other = item.productId,
                            ignoreCase = false
                        )
                    }
                item to plan
            }?.let{
                view.showProducts(it)
            }
        }
    }

    private fun printError(e: Throwable?) {
        e?.printStackTrace()
    }

    fun purchase(plan: ProductsItem) {
        plan.productId?.let {
            // Types 0 and 1 go through billing.purchase. Every other type goes through
            // billing.subscribe, and only after hasFullAccess emits true. Both paths throw
            // ClassCastException if the view context is not a MainActivity.
            if (plan.type == 1 || plan.type == 0) {
                billing.purchase(view.getViewContext() as MainActivity, plan.productId, 3)
            } else {
                billing.hasFullAccess().deferOnMainThread().subscribe({
                    if (it) {
                        billing.subscribe(view.getViewContext() as MainActivity, plan.productId, 3)
                    }
                }, PrintErrorConsumer)
            }
        }
    }

    /**
     * Swallows the error entirely, so the calls that use it fail silently.
     */
    private class IgnoreErrorConsumer : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {}

        companion object {

            val IGNORE_ERROR = IgnoreErrorConsumer()
        }
    }

    /**
     * Stateless singleton that only prints the stack trace of the error it receives.
     */
    private object PrintErrorConsumer : Consumer<Throwable> {

        override fun accept(throwable: Throwable) {
            throwable.printStackTrace()
        }
    }
}
