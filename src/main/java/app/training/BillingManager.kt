/*
 * Wraps the Play billing library's BillingProcessor to start purchases and subscriptions and to
 * work out the user's access state. The processor is created at construction but only becomes
 * usable after onStart initializes it; until then subscribe and purchase only show a toast. The
 * library calls back into the IBillingHandler methods here, and those callbacks feed
 * refreshPurchases or the shared purchase stream. getSubscriptionInfo zips a network time fetch
 * with the owned subscription and product transactions, builds a SubscriptionItem for each with
 * expiry and trial dates, picks one, and caches it as JSON in preferences, falling back to that
 * cache on error. Results reach the rest of the app through the companion's PublishSubjects, which
 * every instance shares.
 */
package app.training

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.widget.Toast
import com.anjlab.android.iab.v3.BillingProcessor
import com.anjlab.android.iab.v3.PurchaseState
import com.anjlab.android.iab.v3.TransactionDetails
import com.daldano.data.server.RemoteDataSource
import com.daldano.data.server.SubscriptionsResponse
import com.daldano.data.server.getProduct
import com.daldano.data.server.getScreen
import com.daldano.domain.model.SubscriptionItem
import com.daldano.domain.model.SubscriptionItemSaving
import com.crashlytics.android.Crashlytics
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.ObjectMapper
import com.learn.english.study.vocabulary.memories.R
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.io.IOException
import java.util.Date
import org.joda.time.DateTime
import org.joda.time.Days

/**
 * Acts as the library's handler object, so it is passed as the callback target when the processor
 * is built.
 */
class BillingManager(
    private val context: Context,
    private val remoteSource: RemoteDataSource,
    private val preferences: PreferenceStore,
    private val mapper: ObjectMapper,
    private val analytics: AnalyticsHub
) : BillingProcessor.IBillingHandler {
    /**
     * Cached configuration JSON, parsed only as the fallback when the remote subscription load
     * fails.
     */
    private val configurationResponse by preferences.configurationResponse
    private var billingProcessor: BillingProcessor? = null
    /**
     * Last screen id given to trackScreenPurchase; -1 means none, and onProductPurchased reports
     * against whatever is stored here.
     */
    private var screenId = -1
    /**
     * JSON of the last computed subscription, written after each successful getSubscriptionInfo
     * and read back when it fails.
     */
    private var billingPrefsInfo by preferences.billingInfo

    init {
        if (billingProcessor == null) {
            // The processor cannot be used until initialize runs, which onStart does;
            // initialization then leads to onBillingInitialized.
            billingProcessor = BillingProcessor(context, context.getString(R.string.billing_key), this)
        }
    }

    override fun onBillingInitialized() {
        logAction("billing initialized")
        // Refreshes the library's cache of owned purchases once billing is ready.
        billingProcessor?.loadOwnedPurchasesFromGoogle()
    }

    override fun onPurchaseHistoryRestored() {
        logAction("onPurchaseHistoryRestored")
        // Logs what the library reports as owned, then recomputes access so accessSubject gets a
        // fresh value.
        for (sku in billingProcessor!!.listOwnedProducts()) logAction("Owned Managed Product: $sku")
        for (sku in billingProcessor!!.listOwnedSubscriptions()) logAction("Owned Subscription: $sku")
        refreshPurchases()
    }

    fun onStart() {
        // Guards against initializing twice when onStart is called again.
        if (!billingProcessor!!.isInitialized) {
            billingProcessor!!.initialize()
        }
    }

    override fun onProductPurchased(productId: String, details: TransactionDetails?) {
        logAction("onProductPurchased $productId details= $details")
        // With transaction details the purchase is reported to analytics as completed, using the
        // screen id saved by the subscribe or purchase call that started it, and the product id is
        // pushed to purchaseSubject; without details access is recomputed instead.
        if (details != null) {
            trackScreenPurchase(screenId, productId, false)
            purchaseSubject.onNext(productId)
        } else {
            refreshPurchases()
        }
    }

    override fun onBillingError(errorCode: Int, throwable: Throwable?) {
        logAction("billing error $errorCode")
        if (throwable != null) {
            Crashlytics.logException(throwable)
        }
        // Only error codes 111 and 102 trigger a refresh; every other code is just logged.
        when (errorCode) {
            111, 102 -> refreshPurchases()
        }
    }

    fun subscribe(activity: Activity, purchaseName: String, screenId: Int) {
        if (billingProcessor == null) return
        if (billingProcessor!!.isInitialized) {
            // The start event is tracked before the flow launches, and this also saves screenId
            // for onProductPurchased.
            trackScreenPurchase(screenId, purchaseName, true)
            billingProcessor!!.subscribe(activity, purchaseName)
        } else {
            val toast = Toast.makeText(context, "Play Services not available", Toast.LENGTH_SHORT)
            toast.show()
        }
    }

    fun loadSubscription(): Observable<SubscriptionsResponse> {
        // If the server call fails, the stored configuration JSON is parsed instead; if that parse
        // throws, the stream ends with an error.
        return remoteSource.loadSubscription().onErrorReturn {
            parseConfigurationResponse()
        }
    }

    fun purchase(activity: Activity, purchaseName: String, screenId: Int) {
        if (billingProcessor == null) return
        if (billingProcessor!!.isInitialized) {
            trackScreenPurchase(screenId, purchaseName, true)
            // The purchase flow opens only when one-time purchases are supported and the id is not
            // already owned; otherwise nothing happens, though the start event has already been
            // tracked.
            if (billingProcessor!!.isOneTimePurchaseSupported && !billingProcessor!!.isPurchased(purchaseName)) {
                billingProcessor!!.purchase(activity, purchaseName)
            }
        } else {
            val toast = Toast.makeText(context, "Play Services not available", Toast.LENGTH_SHORT)
            toast.show()
        }
    }

    fun hasFullAccess(): Observable<Boolean> {
        // A result restored from preferences maps to isEmptySaving; otherwise true is emitted when
        // the item is empty or expired and fullAccess is false. For example, an unexpired item
        // with fullAccess false gives false.
        return getSubscriptionInfo().map {
            if (it.restoreFromPrefs) it.isEmptySaving
            else (it.isEmpty || it.isExpired) && !it.fullAccess
        }
    }

    fun getSubscriptionInfo(): Observable<SubscriptionItem> {
        // The owned-purchase reload runs as soon as getSubscriptionInfo is called, not on
        // subscription, so retries below do not repeat it; its value only seeds the chain and
        // flatMap ignores it.
        return Observable.just(billingProcessor!!.loadOwnedPurchasesFromGoogle())
            .flatMap(Function {
                // zip needs one item from each source, so a failed time fetch fails the whole zip;
                // it is resubscribed up to three more times before the preferences fallback is
                // used.
                Observable.zip(
                    fetchServerTime(),
                    loadSubscriptionTransactions(),
                    loadProductTransactions(),
                    Function3 { currentDate: Date, transactions: List<TransactionDetails>, products: List<TransactionDetails> ->
                        val hasInFutureUse = transactions.size > 0
                        val subscriptions =
                            transactions.map {
                                val listingDetails =
                                    billingProcessor!!.getSubscriptionListingDetails(it.purchaseInfo.purchaseData.productId)
                                // Each subscription's expiry is purchase time plus the billing
                                // period plus the free trial, added in days, months, years order.
                                // For example, a purchase on Jan 1 with a one-month period and a
                                // 7-day trial: Jan 1 plus one month is Feb 1, plus 7 days gives
                                // Feb 8.
                                val trialPeriod = Period.parse(listingDetails.subscriptionFreeTrialPeriod)
                                val period = Period.parse(listingDetails.subscriptionPeriod)
                                val purchaseDate = it.purchaseInfo.purchaseData.purchaseTime.toUtc().time
                                val expireDate =
                                    DateTime(purchaseDate).plusDays(period.days).plusMonths(period.months)
                                        .plusYears(period.year).plusDays(trialPeriod.days).plusMonths(trialPeriod.months)
                                        .plusYears(trialPeriod.year).toDate().time
                                // Remaining days and days left in the trial are measured from the
                                // fetched time, not the device clock; Days.daysBetween counts
                                // whole days, so 36 hours ahead gives 1.
                                SubscriptionItem(
                                    currentDate.time,
                                    listingDetails,
                                    expireDate,
                                    it,
                                    false,
                                    Days.daysBetween(DateTime(currentDate.time), DateTime(expireDate)).days,
                                    DateTime(purchaseDate).plusDays(trialPeriod.days).plusMonths(trialPeriod.months)
                                        .plusYears(trialPeriod.year).toDate().time,
                                    Days.daysBetween(
                                        DateTime(currentDate.time),
                                        DateTime(DateTime(purchaseDate).plusDays(trialPeriod.days).plusMonths(trialPeriod.months).plusYears(trialPeriod.year).toDate().time)
                                    ).days,
                                    listingDetails.haveTrialPeriod,
                                    purchaseDate,
                                    hasInFutureUse
                                )
                            }
                        // Only products in the PurchasedSuccessfully state are kept, their listing
                        // details come from getPurchaseListingDetails, and true is passed where
                        // subscriptions pass false and hasInFutureUse.
                        val purchases = products.filter {
                                it.purchaseInfo.purchaseData.purchaseState == PurchaseState.PurchasedSuccessfully
                            }.map {
                                val listingDetails =
                                    billingProcessor!!.getPurchaseListingDetails(it.purchaseInfo.purchaseData.productId)
                                val trialPeriod = Period.parse(listingDetails.subscriptionFreeTrialPeriod)
                                val period = Period.parse(listingDetails.subscriptionPeriod)
                                val purchaseDate = it.purchaseInfo.purchaseData.purchaseTime.toUtc().time
                                val expireDate =
                                    DateTime(purchaseDate).plusDays(period.days).plusMonths(period.months)
                                        .plusYears(period.year).plusDays(trialPeriod.days).plusMonths(trialPeriod.months)
                                        .plusYears(trialPeriod.year).toDate().time
                                SubscriptionItem(
                                    currentDate.time,
                                    listingDetails,
                                    expireDate,
                                    it,
                                    true,
                                    Days.daysBetween(DateTime(currentDate.time), DateTime(expireDate)).days,
                                    DateTime(purchaseDate).plusDays(trialPeriod.days).plusMonths(trialPeriod.months)
                                        .plusYears(trialPeriod.year).toDate().time,
                                    Days.daysBetween(
                                        DateTime(currentDate.time),
                                        DateTime(DateTime(purchaseDate).plusDays(trialPeriod.days).plusMonths(trialPeriod.months).plusYears(trialPeriod.year).toDate().time)
                                    ).days,
                                    listingDetails.haveTrialPeriod,
                                    purchaseDate,
                                    true
                                )
                            }
                        (subscriptions + purchases).filter {
                            // Selection order: the most recently purchased item with fullAccess
                            // wins; failing that, the subscription with the latest expiry; failing
                            // that, an empty SubscriptionItem. Products therefore only win through
                            // the fullAccess branch.
                            it.fullAccess
                        }.sortedByDescending {
                            it.purchaseDate
                        }.firstOrNull() ?: subscriptions.sortedByDescending {
                            it.expireDate
                        }.firstOrNull() ?: SubscriptionItem()
                    })
            })
            .retry(3)
            .doOnNext(Consumer {
                // If serialization fails, the earlier cached JSON stays in preferences untouched.
                val saving = it.getSaveObject()
                val str = try {
                    mapper.writeValueAsString(saving)
                } catch (e: JsonProcessingException) {
                    e.printStackTrace()
                    null
                }
                str?.let { billingPrefsInfo = it }
            })
            .doOnError(Crashlytics::logException)
            .onErrorReturn(Function {
                // on error, fall back to the subscription saved in preferences
                val s = billingPrefsInfo
                // Missing or unreadable cached JSON yields an empty SubscriptionItem; otherwise
                // the item is rebuilt from the saved form.
                val save = if (s != null) {
                    try {
                        mapper.readValue(s, SubscriptionItemSaving::class.java)
                    } catch (t: IOException) {
                        t.printStackTrace()
                        null
                    }
                } else {
                    null
                }
                if (save == null) SubscriptionItem()
                else SubscriptionItem(save)
            })
    }

    fun isExpiringTomorrow(): Observable<Boolean> {
        // True only for a non-empty, unexpired item flagged isExpiredTomorrow.
        return getSubscriptionInfo().map { !it.isEmpty && !it.isExpired && it.isExpiredTomorrow }
    }

    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // Returns true when there is no processor or it did not consume the result, meaning the
        // caller should handle it; false when the billing library handled it.
        return !(billingProcessor != null && billingProcessor!!.handleActivityResult(requestCode, resultCode, data))
    }

    fun onDestroy() {
        logAction("billing onDestroy")
        if (billingProcessor != null) {
            // Releases the library's resources; the processor reference itself is kept.
            billingProcessor!!.release()
        }
    }

    private fun trackScreenPurchase(screenId: Int, productId: String, startPurchase: Boolean) {
        // The id is stored even when it is -1, so a later onProductPurchased skips analytics too.
        this.screenId = screenId
        if (screenId == -1) {
            return
        }
        // Analytics fire only when the response has both the screen and the product and the screen
        // lists an offer for this product id; the event carries the offer's newPrice and the
        // product's hasTrial, and startPurchase picks start or completion tracking.
        loadSubscription()
            .deferOnMainThread().subscribe(Consumer {
                if (it != null) {
                    val sId = it.getScreen(screenId)
                    val product = it.getProduct(productId)
                    if (sId != null && product != null) {
                        sId.offers.firstOrNull { it.productId == productId }
                            ?.let {
                                ProductScreen(
                                    it.newPrice,
                                    productId,
                                    screenId,
                                    product.hasTrial
                                )
                            }
                            ?.apply { if (startPurchase) analytics.trackStartPurchase(this) else analytics.trackPurchase(this) }
                    }
                }
            })
    }

    private fun parseConfigurationResponse(): SubscriptionsResponse {
        // readValue throws on malformed JSON, which loadSubscription turns into a stream error.
        return mapper.readValue(configurationResponse, SubscriptionsResponse::class.java)
    }

    private fun refreshPurchases() {
        // Pushes true when the chosen item has full access or is unexpired; an expired item
        // without full access emits nothing, and false is sent only from the error branch.
        getSubscriptionInfo().deferOnMainThread().retry(3).subscribe(
            Consumer {
                if (it.fullAccess || !it.isExpired) accessSubject.onNext(
                    true
                )
            }, Consumer {
                accessSubject.onNext(false)
                Crashlytics.logException(it)
            })
        // This second part only logs every owned transaction.
        if (billingProcessor == null) return
        loadAllTransactions().subscribe(Consumer {
            logRestoredTransactions(it)
        }, Consumer {
            Crashlytics.logException(it)
        })
    }

    private fun loadAllTransactions(): Single<ArrayList<TransactionDetails>> {
        // A single list collects products first and then subscriptions. An id whose details lookup
        // returns null becomes EMPTY_PREFS_INFO and is dropped by filterIsInstance, so the list
        // holds real transactions only. The first addAll's Boolean result is ignored by the next
        // flatMap.
        val transactions = ArrayList<TransactionDetails>()
        return Observable.just(transactions).flatMap(Function {
            //first load products
            Observable.fromIterable(billingProcessor!!.listOwnedProducts())
        }).map {
            billingProcessor!!.getPurchaseTransactionDetails(it) ?: EMPTY_PREFS_INFO
        }.toList().toObservable().map {
            transactions.addAll(it.filterIsInstance<TransactionDetails>())
        }.flatMap(Function {
            //second load subscriptions
            Observable.fromIterable(billingProcessor!!.listOwnedSubscriptions())
        }).map {
            billingProcessor!!.getSubscriptionTransactionDetails(it) ?: EMPTY_PREFS_INFO
        }.toList().map {
            transactions.addAll(it.filterIsInstance<TransactionDetails>())
            transactions
        }.subscribeOn(Schedulers.io())
    }

    /**
        Load product transactions
     */

    private fun loadProductTransactions(): Observable<ArrayList<TransactionDetails>> {
        // Same lookup and filtering as loadAllTransactions, restricted to owned products and
        // returned as an Observable so it can join the zip.
        val transactions = ArrayList<TransactionDetails>()
        return Observable.just(transactions).flatMap(Function {
            //load products
            Observable.fromIterable(billingProcessor!!.listOwnedProducts())
        }).map {
            billingProcessor!!.getPurchaseTransactionDetails(it) ?: EMPTY_PREFS_INFO
        }.toList().toObservable().map {
            transactions.addAll(it.filterIsInstance<TransactionDetails>())
            transactions
        }.subscribeOn(Schedulers.io())
    }

    /**
        Load subscription transactions
     */
    private fun loadSubscriptionTransactions(): Observable<ArrayList<TransactionDetails>> {
        // Same pattern for owned subscriptions; an empty ownership list still emits one empty
        // list, so zip is not blocked.
        val transactions = ArrayList<TransactionDetails>()
        return Observable.just(transactions).flatMap(Function {
            //load subscriptions
            Observable.fromIterable(billingProcessor!!.listOwnedSubscriptions())
        }).map {
            billingProcessor?.getSubscriptionTransactionDetails(it) ?: EMPTY_PREFS_INFO
        }.toList().toObservable().map {
            transactions.addAll(it.filterIsInstance<TransactionDetails>())
            transactions
        }.subscribeOn(Schedulers.io())
    }

    /**
        Fetch current time from server
    */
    private fun fetchServerTime(): Observable<Date> {
        return Observable.create {
            val client = NtpClient()
            // On success the server time is advanced by the time elapsed since the response. For
            // example, NTP time 1,000,000 ms taken at elapsedRealtime 50,000 and read at 53,000
            // gives 1,003,000 ms. On failure the error fails the zip in getSubscriptionInfo.
            if (client.requestTime("time1.google.com", 5000)) {
                val currentDateTime = client.getNtpTimeMillis() +
                        SystemClock.elapsedRealtime() - client.getElapsedRealtimeAtResponse()
                val date = Date(currentDateTime).toUtc()
                logAction("current time from server $date")
                it.onNext(date)
                it.onComplete()
            } else {
                it.onError(Throwable("Time error"))
            }
        }
    }

    private fun logRestoredTransactions(it: List<TransactionDetails>) {
        // Logs the count first, then each transaction's string form.
        logAction("restore transaction size=${it.size}")
        for (transactionDetails in it)
            logAction(transactionDetails.toString())
    }

    /**
     * The JvmName keeps this getter from clashing on the JVM with the getSubscriptionInfo method
     * it delegates to.
     */
    val subscriptionInfo: Observable<SubscriptionItem> @JvmName("readSubscriptionInfo") get() = getSubscriptionInfo()

    /** Reloads the owned purchases from the store, then re-reads them as onPurchaseHistoryRestored does. */
    fun restorePurchases() {
        billingProcessor?.loadOwnedPurchasesFromGoogle()
        refreshPurchases()
    }

    companion object {
        /**
         * Lives in the companion, so every BillingManager instance pushes to the same subject; a
         * PublishSubject replays nothing, so only subscribers already attached see an emission.
         */
        val purchaseSubject = PublishSubject.create<String>()
        val accessSubject = PublishSubject.create<Boolean>()
        /**
         * A non-TransactionDetails placeholder for missing lookups, removed later by
         * filterIsInstance.
         */
        val EMPTY_PREFS_INFO = "EMPTY"

        /** Product ids as they are purchased. */
        fun purchasedProductIds(): Observable<String> = purchaseSubject
        /**
         * Same stream as purchasedProductIds and check, under another name.
         */
        fun observePurchases(): Observable<String> = purchaseSubject
        /** Emits after each purchase, so subscribers check the subscription again. */
        fun check(): Observable<String> = purchaseSubject
        /** Access results of refreshPurchases. */
        fun purchaseResults(): Observable<Boolean> = accessSubject
    }

    /**
     * True for a non-empty, unexpired item whose fullAccess is false.
     */
    fun isPremium(): Observable<Boolean> = getSubscriptionInfo().map { !it.isEmpty && !it.isExpired && !it.fullAccess }
}
