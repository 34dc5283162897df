package com.daldano.data.server

/**
 * A word of a topic as the server sends it; TopicSync copies it into a new Word.
 */
data class WordsItem(
	val id: Long = 0,

	val translation: String? = null,

	val transcription: String? = null,

	val writing: String? = null,

	val enabled: Boolean = false,

	val level: Int = 0
)
