/*
 * Retrofit endpoints for topics and configuration; callers pass all query values as strings and
 * receive RxJava Observables.
 */
package com.daldano.data.server

import retrofit2.http.GET
import retrofit2.http.QueryMap
import io.reactivex.Observable

interface Api {
    /**
     * The platform filter is fixed in the path, and QueryMap appends the caller's parameters to
     * it.
     */
    @GET("topics?platform=android")
    fun loadTopics(@QueryMap query: Map<String, String>): Observable<TopicsResponse>
    @GET("configuration")
    fun loadSubscriptions(@QueryMap query: Map<String, String>): Observable<SubscriptionsResponse>
}
