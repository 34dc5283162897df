/*
 * Runs topic syncing when Android invokes this sync adapter. Each onPerformSync queues a request
 * into a static queue that holds at most one waiting request, and starts it if nothing is running.
 * A run checks that the default Realm holds data, then loads and saves topics on the io scheduler.
 * It sends local broadcasts for start, finish and error, and on the main thread releases the
 * current request and starts any waiting one. The companion keeps this queue state for every
 * instance in the process and also creates the sync account and schedules periodic or immediate
 * syncs.
 */
package app.training

import android.accounts.Account
import android.accounts.AccountManager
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
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.PriorityQueue
import javax.inject.Inject

class TopicSyncAdapter(context: Context,
                       autoInitialize: Boolean) : AbstractThreadedSyncAdapter(context, autoInitialize) {

    @Inject
    lateinit var interactor: TopicsSyncInteractor


    init {
        // Injection runs at construction, so interactor is set before the system can call
        // onPerformSync.
        App.appComponent.inject(this)
    }

    override fun onPerformSync(account: Account?, extras: Bundle?, authority: String?,
                               provider: ContentProviderClient?, syncResult: SyncResult?) {
        enqueueSync(true)
    }

    /**
     * At most one request waits. If two calls arrive while a sync runs, the first is queued and
     * the second is dropped. If nothing runs, the queued request starts at once.
     */
    fun enqueueSync(request: Boolean) {
        if (syncQueue.size < 1) {
            syncQueue.add(request)
        }
        // A null currentSyncRequest means no sync is running.
        if (currentSyncRequest == null) {
            startNextSyncRequest()
        }
    }

    private fun startNextSyncRequest() {
        if (!syncQueue.isEmpty()) {
            // poll cannot return null here because the queue was checked as non-empty.
            val request = syncQueue.poll()
            setCurrentSyncRequest(request)
            startSync()
        }
    }

    private fun startSync() {
        if (!interactor.hasCachedTopics()) {
            // When Realm is empty, the request is released without draining the queue; a waiting
            // request starts on the next enqueueSync.
            setCurrentSyncRequest(null)
            return
        }

        // The subscription is not kept. The callbacks below run on the main thread once the load
        // emits or fails.
        interactor
            .loadAndSyncTopics()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(startedAction)) }
            .subscribe({
                           // This runs for each emitted item, not on completion, so releasing the
                           // request and starting the next one depends on the load emitting.
                           LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(finishedAction))
                           setCurrentSyncRequest(null)
                           startNextSyncRequest()
                       }, { e ->
                           LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(finishedErrorAction))
                           // Failure releases the request just like success, so a failing sync
                           // does not block later requests.
                           setCurrentSyncRequest(null)
                           startNextSyncRequest()
                           e?.printStackTrace()
                       })
    }

    companion object {

        private val syncActionGo = "com.hot8app.ACTION_GO_SYNC_TOPIC"
        /**
         * These action strings are only read through the getters below, which receivers use to
         * register for the broadcasts.
         */
        private var startedAction = "com.hot8app.ACTION_STARTED_SYNC_TOPIC"
        private var finishedAction = "com.hot8app.ACTION_FINISHED_SYNC_TOPIC"
        private var finishedErrorAction = "com.hot8app.ACTION_FINISHED_ERROR_SYNC_TOPIC"


        /**
         * Companion state is static, so every adapter instance in the process shares one current
         * request and one queue.
         */
        private var currentSyncRequest: Boolean? = null
        /**
         * The comparator treats every pair as equal, so ordering plays no role. Initial capacity 1
         * does not limit the size; the one-slot limit comes from enqueueSync.
         */
        private val syncQueue = PriorityQueue<Boolean>(1,
                                                       Comparator { _, _ ->
                                                           java.lang.Boolean.compare(true, true)
                                                       })

        fun getStartedAction(): String {
            return startedAction
        }

        fun getFinishedAction(): String {
            return finishedAction
        }

        fun getFinishedErrorAction(): String {
            return finishedErrorAction
        }

        fun setCurrentSyncRequest(request: Boolean?) {
            TopicSyncAdapter.currentSyncRequest = request
        }

        /** Creates the sync account on the first request (which schedules the daily sync), later requests run it now. */
        fun requestSync(context: Context) = createAccount(context)

        /**
         * addAccountExplicitly returns true only when it adds the account. The first call
         * therefore schedules the daily sync, and later calls, where the account already exists,
         * request an immediate sync.
         */
        fun createAccount(context: Context) {
            // "account" is the value of Context.ACCOUNT_SERVICE.
            val accountManager = context.getSystemService("account") as AccountManager
            val account = Account(context.getString(R.string.app_name),
                                   context.getString(R.string.account_type))
            if (accountManager.addAccountExplicitly(account, "", null)) {
                enablePeriodicSync(context, account)
            } else {
                requestImmediateSync(context, account)
            }
        }

        fun enablePeriodicSync(context: Context, account: Account) {
            // Inform the system that this account supports sync
            val authority = context.getString(R.string.content_authority_topic)
            // addPeriodicSync takes seconds, so 60 * 60 * 24 = 86400 is one day.
            val syncInterval = (60 * 60 * 24).toLong() //24 hours
            val syncExtras = Bundle.EMPTY
            ContentResolver.addPeriodicSync(account, authority, syncExtras, syncInterval)
            // A value of 1 marks the account as syncable for this authority.
            ContentResolver.setIsSyncable(account, authority, 1)
            ContentResolver.setSyncAutomatically(account, authority, true)
        }

        fun requestImmediateSync(context: Context, account: Account) {
            val authority = context.getString(R.string.content_authority_topic)
            val bundle = Bundle(2)
            // MANUAL makes the request ignore the user's auto-sync settings, and EXPEDITED puts it
            // ahead of other pending syncs.
            bundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true)
            bundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true)
            ContentResolver.requestSync(account, authority, bundle)
        }
    }
}
