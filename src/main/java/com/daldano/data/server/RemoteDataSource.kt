/*
 * Builds query maps from values held in PreferenceStore delegates and forwards them to Api. Topics
 * are returned unchanged. Each subscription configuration is also serialized back to JSON and
 * written into a preference before subscribers receive it.
 */
package com.daldano.data.server

import app.training.PreferenceStore
import com.fasterxml.jackson.databind.ObjectMapper
import io.reactivex.Observable

open class RemoteDataSource(
    private val mapper: ObjectMapper,
    preferences: PreferenceStore,
    private val api: Api,
) {
    /**
     * Delegated properties call the delegate's getValue on every access, so each request uses the
     * preference values current at that moment.
     */
    private val appType: String by preferences.appType
    private val appVersion: Int by preferences.appVersion
    private val revision: Int by preferences.revision
    private val nativeLanguage: String by preferences.nativeLanguage
    private val targetLanguage: String by preferences.targetLanguage
    private val abGroup: Int by preferences.abGroup
    private val regDate: Long by preferences.regDate
    /**
     * A var, so assignment goes through the delegate's setValue and updates the stored preference.
     */
    private var configurationResponse: String by preferences.configurationResponse
    fun loadTopics(): Observable<TopicsResponse> {
        // QueryMap values are strings, so numbers are interpolated; for example appVersion 42 is
        // sent as "42".
        val request = mapOf(
            "app_type" to appType,
            "application_version" to "$appVersion",
            "native_language" to nativeLanguage,
            "revision" to "$revision",
            "target_language" to targetLanguage
        )
        return api.loadTopics(request)
    }

    fun loadSubscription(): Observable<SubscriptionsResponse> {
        // regDate is a Long and is sent as its decimal digits, for example 1500 becomes "1500".
        val request = mapOf(
            "native_language" to nativeLanguage,
            "target_language" to targetLanguage,
            "application_version" to "$appVersion",
            "revision" to "$revision",
            "app_type" to appType,
            "abgroup" to "$abGroup",
            "regdate" to "$regDate",
            "platform" to "android"
        )
        // Each received configuration is stored as JSON in the preferences.
        return api.loadSubscriptions(request).doOnNext {
            // This runs for each emission before downstream observers; if writeValueAsString
            // throws, RxJava delivers the exception as onError instead of the item.
            configurationResponse = mapper.writeValueAsString(it)
        }
    }
}
