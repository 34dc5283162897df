/*
 * Content provider in which no operation does anything: query, getType and insert return null, and
 * delete and update report zero rows.
 */
package com.eldanix.data.service.topics

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

/**
 * It is fake (stub) content provider for topic sync adapter.
 */
class TopicSyncProvider : ContentProvider() {
    override fun onCreate(): Boolean {
        // Returning false tells Android that the provider did not load.
        return false
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? {
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        // Zero means no rows were removed. The same is true of update below.
        return 0
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }
}
