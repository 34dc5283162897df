/*
 * Common parent for server responses, holding an error code that defaults to zero.
 */
package com.daldano.data.server

open class BaseResponse(
    val errorCode: Int = 0,
)
