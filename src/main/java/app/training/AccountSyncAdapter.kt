/*
 * Registers an app account with a content authority and runs voice-file downloads when the system
 * performs a sync. Broadcast action names, a one-slot queue and a running flag sit in the
 * companion object, so all adapter instances share them. onPerformSync queues a request, and
 * processQueue starts it only when no sync is running. startSync downloads a voice file for each
 * selected topic on an IO thread, reports start, finish or error through local broadcasts, then
 * clears the flag and drains the queue. The interactor is injected in the constructor, so the app
 * component must exist before any adapter is created.
 */
package app.training

import android.accounts.Account
import android.accounts.AccountManager
import android.annotation.SuppressLint
import android.content.AbstractThreadedSyncAdapter
import android.content.ContentProviderClient
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.SyncResult
import android.os.Bundle
import android.support.v4.content.LocalBroadcastManager
import com.learn.english.study.vocabulary.memories.R
import com.quavatia.App
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Comparator
import java.util.PriorityQueue
import javax.inject.Inject

class AccountSyncAdapter(context: Context, autoInitialize: Boolean) : AbstractThreadedSyncAdapter(context, autoInitialize) {
    companion object SyncHelper {
        private var actionGoSync = "com.daldano.ACTION_GO_SYNC"
        private var actionStarted = "com.daldano.ACTION_STARTED_SYNC"
        private var actionFinished = "com.daldano.ACTION_FINISHED_SYNC"
        private var actionFinishedError = "com.daldano.ACTION_FINISHED_ERROR_SYNC"

        val goAction: String
            get() = actionGoSync

        val startedAction: String
            get() = actionStarted

        val finishedAction: String
            get() = actionFinished

        val errorAction: String
            get() = actionFinishedError

        /**
         * The comparator calls every pair equal, so order has no meaning. The capacity of 1 is
         * only an initial size, and the one-item limit comes from the size check in requestSync.
         */
        private val syncQueue = PriorityQueue<Boolean>(1, Comparator { lhs, rhs -> 0 })

        /**
         * Null means no sync is running. It is reset to null after success, after an error, and
         * when there are no cached topics. Its Boolean value is never read, only compared with
         * null.
         */
        private var currentSync: Boolean? = null

        fun createAccount(context: Context) {
            val accountManager = context.getSystemService(Context.ACCOUNT_SERVICE) as AccountManager
            val newAccount = Account(
                    context.getString(R.string.app_name), context.getString(R.string.account_type))
            // addAccountExplicitly returns true only when the account is newly added. A false
            // result, for example when the account already exists, leads to an immediate sync
            // instead, so exactly one of the two branches runs.
            val isAccountAdded = accountManager.addAccountExplicitly(newAccount, "", null)
            if (isAccountAdded) {
                enableSync(context, newAccount)
            }
            if (!isAccountAdded) {
                requestSyncNow(context, newAccount)
            }
        }

        fun enableSync(context: Context, account: Account) {
            val authority = context.getString(R.string.content_authority)
            // once a day
            ContentResolver.addPeriodicSync(
                    account,
                    authority,
                    Bundle.EMPTY,
                    86400L)
            // Marking the account syncable and enabling automatic sync lets the system actually
            // run the periodic sync scheduled above for this account and authority.
            ContentResolver.setIsSyncable(account, authority, 1)
            ContentResolver.setSyncAutomatically(account, authority, true)
        }

        fun requestSyncNow(context: Context, account: Account) {
            val authority = context.getString(R.string.content_authority)

            // MANUAL lets the sync run even when automatic sync is off, and EXPEDITED asks for it
            // ahead of other pending syncs.
            val bundle = Bundle(2).apply {
                putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true)
                putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true)
            }
            ContentResolver.requestSync(account, authority, bundle)
        }

        fun setSyncFlag(syncFlag: Boolean?) {
            currentSync = syncFlag
        }

        /** Creates the sync account on the first request (which schedules the daily sync), later requests run it now. */
        fun requestSync(context: Context) = createAccount(context)

    }

    @Inject
    lateinit var interactor: VoiceInteractor

    init {
        // Fills the lateinit interactor. If App.appComponent is not yet set up, construction fails
        // here.
        App.appComponent.inject(this)
    }

    override fun onPerformSync(
            account: Account?,
            extras: Bundle?,
            authority: String?,
            provider: ContentProviderClient?,
            syncResult: SyncResult?
    ) {
        // Its arguments and the SyncResult are ignored. The method returns right after queueing,
        // while the downloads continue on RxJava schedulers.
        requestSync(true)
    }

    fun requestSync(syncFlag: Boolean) {
        // keeps at most one pending request
        if (syncQueue.size < 1) {
            syncQueue.add(syncFlag)
        }
        if (currentSync == null) {
            processQueue()
        }
    }

    private fun processQueue() {
        if (syncQueue.isNotEmpty()) {
            // currentSync is set before startSync, so a requestSync arriving during the run only
            // queues and does not start a second chain.
            currentSync = syncQueue.poll()
            startSync()
        }
    }

    /**
     * The returned Disposable is not kept, so the chain runs until it completes or fails.
     */
    @SuppressLint("CheckResult")
    private fun startSync() {
        if (interactor.hasCachedTopics()) {
            // toList collects every download into one result, so success fires once after all
            // topics finish, and any single failure goes to the error branch. observeOn makes both
            // callbacks run on the main thread.
            interactor
                    .getSelectedTopics()
                    .flatMap { Observable.fromIterable(it) }
                    .flatMap { interactor.downloadVoiceFile(it.topicId) }
                    .toList()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(SyncHelper.startedAction)) }
                    .subscribe(
                            {
                                LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(SyncHelper.finishedAction))
                                // The flag is cleared before processQueue so that state again
                                // reads as idle before the next queued request starts.
                                setSyncFlag(null)
                                processQueue()
                            },
                            {
                                LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(SyncHelper.errorAction))
                                setSyncFlag(null)
                                processQueue()
                                it?.printStackTrace()
                            })
        } else {
            setSyncFlag(null)
        }
    }

}
