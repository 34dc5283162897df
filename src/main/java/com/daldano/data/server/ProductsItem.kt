/*
 * Immutable product entry from the subscription configuration; each field defaults to zero, false
 * or null when not supplied.
 */
package com.daldano.data.server

data class ProductsItem(

	val duration: Int = 0,

	val productId: String? = null,

	val tier: Int = 0,

	val hasTrial: Boolean = false,

	val unlockType: Int = 0,

	val id: Int = 0,

	val appCode: String? = null,

	val type: Int = 0,

	val platform: String? = null,

	val trialDuration: Int = 0
)
