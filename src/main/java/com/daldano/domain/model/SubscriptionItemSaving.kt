package com.daldano.domain.model

/**
 * What BillingManager keeps of a SubscriptionItem in the billingInfo preference, as JSON, to
 * rebuild it when the store cannot be asked. Dates are epoch milliseconds.
 */
class SubscriptionItemSaving(
    var empty: Boolean = true,
    var fullAccess: Boolean = false,
    var notFirstSubs: Boolean = false,
    var purchaseDate: Long = 0,
    var expireDate: Long = 0
)
