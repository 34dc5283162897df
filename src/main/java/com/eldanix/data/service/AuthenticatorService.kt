/*
 * Android service that builds one AccountAuthenticator in onCreate and returns that object's
 * iBinder to every client that binds.
 */
package com.eldanix.data.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.training.AccountAuthenticator

class AuthenticatorService : Service() {

    private var authenticator: AccountAuthenticator? = null

    override fun onCreate() {
        super.onCreate()
        authenticator = AccountAuthenticator(this)
    }

    override fun onBind(intent: Intent): IBinder? {
        return authenticator?.iBinder
    }
}
