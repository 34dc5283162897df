/*
 * Checks the local broadcasts that the two sync adapters send around a sync, and the go broadcast
 * handled by MainActivity's feed. RealmTestRule gives each test the dictionary Realm, and
 * RestoreProperties puts back properties such as firebase.storage.dir. The class-level hooks point
 * api.base.url at a closed loopback port before any test, so every server call fails. listen
 * records each received action, in arrival order, into received. Because the adapters' work runs
 * on Schedulers.io, awaitBroadcast keeps running the main looper until an expected action appears.
 */
package app.training

import android.Manifest
import android.accounts.AccountManager
import android.content.BroadcastReceiver
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.support.v4.content.LocalBroadcastManager
import com.eldanix.study.vocabulary.presentation.main.MainActivity
import io.realm.Realm
import io.realm.RealmConfiguration
import java.io.File
import java.io.FileOutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.nio.file.Files
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The sync adapters' start, finish and error broadcasts, and the go broadcast that MainActivity's FeedPresenter receives. */
@RunWith(RobolectricTestRunner::class)
class SyncBroadcastTest {
    @get:Rule
    val realm = RealmTestRule()

    @get:Rule
    val properties = RestoreProperties()

    private val context get() = RuntimeEnvironment.getApplication()
    /**
     * Filled on the main looper by the receivers that listen registers; the tests compare it with
     * the expected order.
     */
    private val received = mutableListOf<String>()

    private fun listen(vararg actions: String) {
        val filter = IntentFilter().apply { actions.forEach { addAction(it) } }
        LocalBroadcastManager.getInstance(context).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                received += intent.action!!
            }
        }, filter)
    }

    /** Runs the main looper until the last expected action arrived (the work itself runs on Schedulers.io). */
    private fun awaitBroadcast(action: String) {
        // 200 rounds with 25 ms sleeps bound the wait to about five seconds; on timeout it returns
        // quietly and the assertion that follows reports what arrived.
        repeat(200) {
            // LocalBroadcastManager delivers through the main looper, so receivers only run when
            // it is idled.
            shadowOf(Looper.getMainLooper()).idle()
            if (action in received) return
            Thread.sleep(25)
        }
    }

    @Test
    fun theAudioSyncBroadcastsStartAndFinish() {
        // Selecting the level 1 topics gives findSelectedTopics topics to build archives for.
        TopicRepository().selectTopicsForLevel(1)
        val bucket = Files.createTempDirectory("bucket").toFile()
        val folder = File(bucket, "iOS/Speech/Female").apply { mkdirs() }
        for (topic in TopicRepository().findSelectedTopics()) {
            // Each selected topic gets F<id>.zip holding one three-byte mp3 named after the
            // topic's first word.
            ZipOutputStream(FileOutputStream(File(folder, "F${topic.id}.zip"))).use {
                it.putNextEntry(ZipEntry("F${topic.id}/F${topic.words.first()!!.id}.mp3"))
                it.write(byteArrayOf(1, 2, 3))
                it.closeEntry()
            }
        }
        // Set only after the bucket exists; RestoreProperties removes it after the test.
        System.setProperty("firebase.storage.dir", bucket.absolutePath)
        listen(AccountSyncAdapter.startedAction, AccountSyncAdapter.finishedAction, AccountSyncAdapter.errorAction)

        AccountSyncAdapter(context, true).onPerformSync(null, null, null, null, null)
        awaitBroadcast(AccountSyncAdapter.finishedAction)

        // The exact list shows that no error was broadcast and that start came before finish.
        assertEquals(listOf(AccountSyncAdapter.startedAction, AccountSyncAdapter.finishedAction), received)
    }

    @Test
    fun theTopicSyncBroadcastsAnErrorWhenTheServerIsUnreachable() {
        listen(TopicSyncAdapter.getStartedAction(), TopicSyncAdapter.getFinishedAction(), TopicSyncAdapter.getFinishedErrorAction())

        TopicSyncAdapter(context, true).onPerformSync(null, null, null, null, null)
        awaitBroadcast(TopicSyncAdapter.getFinishedErrorAction())

        // Only start and error arrive, because api.base.url points at the closed port.
        assertEquals(listOf(TopicSyncAdapter.getStartedAction(), TopicSyncAdapter.getFinishedErrorAction()), received)
    }

    @Test
    fun aSyncRequestedBeforeAnyDataLeavesTheNextSyncFreeToStart() {
        // The dictionary configuration is kept so that it can be restored after the empty run.
        val dictionary = Realm.getDefaultInstance().configuration
        // A separately named Realm with no data stands for a device before anything was stored.
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("empty.realm").build())   // nothing stored yet
        // These first syncs run before listen, so their broadcasts are not recorded.
        AccountSyncAdapter(context, true).onPerformSync(null, null, null, null, null)
        TopicSyncAdapter(context, true).onPerformSync(null, null, null, null, null)
        Realm.setDefaultConfiguration(dictionary)
        listen(AccountSyncAdapter.startedAction, AccountSyncAdapter.finishedAction, TopicSyncAdapter.getStartedAction(), TopicSyncAdapter.getFinishedErrorAction())

        AccountSyncAdapter(context, true).onPerformSync(null, null, null, null, null)
        TopicSyncAdapter(context, true).onPerformSync(null, null, null, null, null)
        // Each await waits for its own adapter's last action, in either order.
        awaitBroadcast(AccountSyncAdapter.finishedAction)
        awaitBroadcast(TopicSyncAdapter.getFinishedErrorAction())   // the server is unreachable

        // Compared as sets because the two adapters' broadcasts can interleave.
        assertEquals(setOf(AccountSyncAdapter.startedAction, AccountSyncAdapter.finishedAction,
            TopicSyncAdapter.getStartedAction(), TopicSyncAdapter.getFinishedErrorAction()), received.toSet())
    }

    @Test
    fun theGoBroadcastReachesTheFeedReceiverWhichRequestsSyncAndCreatesTheAccount() {
        val type = context.getString(com.learn.english.study.vocabulary.memories.R.string.account_type)
        // The activity is built so that its FeedPresenter is in place to receive the go broadcast.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // No account of the app's type exists before the broadcast.
        assertEquals(0, AccountManager.get(context).getAccountsByType(type).size)

        shadowOf(context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(AccountSyncAdapter.goAction))
        // Idling delivers the broadcast, and the feed's receiver creates the account before the
        // check.
        shadowOf(Looper.getMainLooper()).idle()
        val accounts = AccountManager.get(context).getAccountsByType(type)
        assertEquals(1, accounts.size)
        // Automatic sync must be on for the new account and the app's content authority.
        assertTrue(ContentResolver.getSyncAutomatically(accounts[0], context.getString(com.learn.english.study.vocabulary.memories.R.string.content_authority)))
    }

    companion object {
        /** App builds the Api in onCreate, before a test runs: it is pointed at a closed loopback port first. */
        @JvmStatic
        @org.junit.BeforeClass
        fun closedServer() {
            // Binding port 0 picks a free port, and closing the socket at once leaves connections
            // to it refused.
            val closedPort = ServerSocket(0, 0, InetAddress.getLoopbackAddress()).use { it.localPort }
            System.setProperty("api.base.url", "http://127.0.0.1:$closedPort/")
        }

        @JvmStatic
        @org.junit.AfterClass
        fun noServer() {
            // Clearing after the class keeps the closed-port address from reaching later test
            // classes.
            System.clearProperty("api.base.url")
        }
    }
}
