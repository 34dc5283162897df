/*
 * Android service that builds an AccountSyncAdapter from the application context when it is
 * created, and returns that adapter's syncAdapterBinder to clients that bind.
 */
package com.eldanix.data.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.training.AccountSyncAdapter

class SyncService : Service() {

    companion object {
        private val lock = Object()
    }

    private var syncAdapter: AccountSyncAdapter? = null

    override fun onCreate() {
        // The lock sits in the companion object, so all instances of this class share it.
        synchronized(lock) {
            if (syncAdapter == null) {
                AccountSyncAdapter
                syncAdapter = AccountSyncAdapter(applicationContext, true)
            }
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        return syncAdapter?.syncAdapterBinder
    }
}
