/*
 * Every public constructor feeds the one private constructor. getSaveObject and the
 * SubscriptionItemSaving constructor form a save-and-restore round trip. Expiry is judged against
 * currentTime, which is fixed when the item is built, so a kept item never becomes expired just
 * because time passes.
 */
package com.daldano.domain.model

import com.anjlab.android.iab.v3.SkuDetails
import com.anjlab.android.iab.v3.TransactionDetails
import org.joda.time.DateTime
import org.joda.time.Days

/**
 * The purchase that gives access: a subscription, or a one-time product (fullAccess), or none
 * (isEmpty). An item rebuilt from a SubscriptionItemSaving has no store data, so it is isEmpty
 * and restoreFromPrefs, and isEmptySaving tells whether the saved purchase was empty.
 * Dates are epoch milliseconds; currentTime is the time the item was judged at.
 */
class SubscriptionItem private constructor(
    val restoreFromPrefs: Boolean,
    val isEmpty: Boolean,
    val isEmptySaving: Boolean,
    private val currentTime: Long,
    val expireDate: Long,
    val fullAccess: Boolean,
    val dayToExpire: Int,
    val purchaseDate: Long,
    val isNotFirstSubs: Boolean
) {
    /** No purchase. */
    constructor() : this(false, true, true, 0, 0, false, 0, 0, false)

    constructor(
        currentTime: Long,
        listingDetails: SkuDetails,
        expireDate: Long,
        details: TransactionDetails,
        fullAccess: Boolean,
        dayToExpire: Int,
        trialEndDate: Long,
        dayToTrialEnd: Int,
        haveTrialPeriod: Boolean,
        purchaseDate: Long,
        isNotFirstSubs: Boolean
    ) : this(false, false, false, currentTime, expireDate, fullAccess, dayToExpire, purchaseDate, isNotFirstSubs)

    /**
     * dayToExpire is recomputed from now in whole days, truncated by Joda's Days. An expiry 36
     * hours away gives 1; one that passed 30 hours ago gives -1.
     */
    constructor(save: SubscriptionItemSaving) : this(
        true, true, save.empty, System.currentTimeMillis(), save.expireDate, save.fullAccess,
        Days.daysBetween(DateTime(System.currentTimeMillis()), DateTime(save.expireDate)).days,
        save.purchaseDate, save.notFirstSubs
    )

    /**
     * The no-purchase constructor leaves both dates at 0, so such an item counts as expired.
     */
    val isExpired: Boolean
        get() = expireDate <= currentTime

    /** Still running, with less than two whole days left. */
    val isExpiredTomorrow: Boolean
        get() = !isExpired && dayToExpire <= 1

    /**
     * The saved empty flag comes from isEmptySaving, not isEmpty, so a restored item saved again
     * keeps the original purchase's emptiness. dayToExpire and currentTime are not saved.
     */
    fun getSaveObject(): SubscriptionItemSaving =
        SubscriptionItemSaving(isEmptySaving, fullAccess, isNotFirstSubs, purchaseDate, expireDate)
}
