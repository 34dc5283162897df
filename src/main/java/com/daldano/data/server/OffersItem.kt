/*
 * One purchasable offer on a subscription screen, with value equality over all of its fields.
 */
package com.daldano.data.server

import com.fasterxml.jackson.annotation.JsonProperty

class OffersItem {
	var productId: String? = null
		private set

	var buttonColor: String? = null
		private set

	var buttonTitle: String? = null
		private set

	/**
	 * Declared as a val with an initializer, so Kotlin code sees true unless the value is set by
	 * reflection.
	 */
	val enabled: Boolean = true

	var offerId: Int = 0
		private set

	var day: Int = 0
		private set

	/**
	 * A Kotlin Boolean named isPopular gets an isPopular() getter, from which Jackson would infer
	 * the name "popular"; the annotation keeps the JSON key as "isPopular".
	 */
	@field:JsonProperty("isPopular")
	var isPopular: Boolean = false

	var newPrice: String? = null
		private set

	var offerTitle: String? = null
		private set

	var saleTitle: String? = null
		private set

	var caption: String? = null
		private set

	var discount: Int = 0
		private set

	var oldPrice: String? = null
		private set

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		// Comparing runtime classes instead of using an is-check means an instance of a subclass
		// never equals an OffersItem.
		if (other?.javaClass != javaClass) return false
		return productId == (other as OffersItem).productId &&
				buttonColor == other.buttonColor &&
				buttonTitle == other.buttonTitle &&
				enabled == other.enabled &&
				offerId == other.offerId &&
				day == other.day &&
				isPopular == other.isPopular &&
				newPrice == other.newPrice &&
				offerTitle == other.offerTitle &&
				saleTitle == other.saleTitle &&
				caption == other.caption &&
				discount == other.discount &&
				oldPrice == other.oldPrice
	}

	override fun hashCode(): Int {
		// hashCode() on a nullable String is Kotlin's Any? extension, so a null field adds 0
		// instead of throwing; the fields match those compared in equals, so equal items hash
		// alike.
		var result = productId.hashCode()
		result = 31 * result + buttonColor.hashCode()
		result = 31 * result + buttonTitle.hashCode()
		result = 31 * result + enabled.hashCode()
		// Int fields are added directly as their own hash; for example offerId 3 adds 3 after the
		// previous result is multiplied by 31.
		result = 31 * result + offerId
		result = 31 * result + day
		result = 31 * result + isPopular.hashCode()
		result = 31 * result + newPrice.hashCode()
		result = 31 * result + offerTitle.hashCode()
		result = 31 * result + saleTitle.hashCode()
		result = 31 * result + caption.hashCode()
		result = 31 * result + discount
		result = 31 * result + oldPrice.hashCode()
		return result
	}
}
