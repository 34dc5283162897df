/*
 * Parsed subscription configuration with screens, products, an id and a revision; it inherits an
 * error code defaulting to zero.
 */
package com.daldano.data.server

class SubscriptionsResponse(
	val screens: List<ScreensItem> = emptyList(),

	val configurationId: String? = null,

	val revision: Int = 0,

	val products: List<ProductsItem> = emptyList()
) : BaseResponse()
