package com.daldano.data.server

/**
 * Answer of the topics request. Topics are saved only when version is above the stored revision.
 */
class TopicsResponse(
	val version: Int = 0,

	val topics: List<TopicsItem> = emptyList()
) : BaseResponse()
