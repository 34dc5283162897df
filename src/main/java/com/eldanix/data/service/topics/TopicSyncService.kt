/*
 * Android service that builds a TopicSyncAdapter from the application context when it is created,
 * and returns that adapter's syncAdapterBinder to clients that bind.
 */
package com.eldanix.data.service.topics

import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.training.TopicSyncAdapter

class TopicSyncService : Service() {
    companion object {
        private val lock = Object()
    }

    private var syncAdapter: TopicSyncAdapter? = null

    override fun onCreate() {
        // The lock sits in the companion object, so all instances of this class share it.
        synchronized(lock) {
            if (syncAdapter == null) {
                TopicSyncAdapter
                syncAdapter = TopicSyncAdapter(applicationContext, true)
            }
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        return syncAdapter?.syncAdapterBinder
    }
}
