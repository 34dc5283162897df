/*
 * One subscription screen, identified by number, with the offers shown on it; offers default to an
 * empty list.
 */
package com.daldano.data.server

data class ScreensItem(
	val screenId: Int = 0,

	val offers: List<OffersItem> = emptyList()
)
