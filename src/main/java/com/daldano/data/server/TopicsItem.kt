/*
 * Immutable topic record with original and translated titles, its words, an ordering value and an
 * enabled flag.
 */
package com.daldano.data.server

data class TopicsItem(
	val original: String? = null,

	val words: List<WordsItem> = emptyList(),

	val id: Long = 0,

	val translated: String? = null,

	val enabled: Boolean = false,

	val order: Long = 0
)
