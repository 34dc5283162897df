/*
 * Runs the sync code against a local HTTP server and a temporary directory used as the storage
 * bucket, then checks what reached the Realm dictionary, the files directory and the preferences.
 * Collaborators come from one NetworkModule and its ObjectMapper. The base URL and the bucket
 * directory reach them only through system properties, which are set before the API or interactor
 * is built. The server starts once, on the first read of baseUrl, and later tests reuse it.
 */
package app.training

import android.Manifest
import android.app.Activity
import android.net.Uri
import com.daldano.data.server.RemoteDataSource
import io.realm.Realm
import java.io.File
import java.io.FileOutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.nio.file.Files
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Topic sync against the server stand-in, and the audio sync through the Firebase Storage stand-in. */
@RunWith(RobolectricTestRunner::class)
class SyncTest {
    @get:Rule
    val realm = RealmTestRule()

    @get:Rule
    val properties = RestoreProperties()

    private val context get() = RuntimeEnvironment.getApplication()
    private val module = NetworkModule()
    private val mapper = module.createObjectMapper()
    /**
     * Each read builds a new PreferenceStore, so the configuration test reads it once to make the
     * delegated value and the data source share one store.
     */
    private val preferences get() = PreferenceStore(context, module.providePreferences(context), mapper)

    /**
     * Sets the base URL property before createApi runs, then wires a TopicsSyncInteractor with new
     * repositories and a new TopicSync over that API.
     */
    private fun topicSync(baseUrl: String): TopicsSyncInteractor {
        System.setProperty("api.base.url", baseUrl)
        val api = module.createApi(mapper, module.createHttpClient(context))
        return TopicsSyncInteractor(context, UserManager(), TopicRepository(), LearningProgressRepository(), preferences,
            RemoteDataSource(mapper, preferences, api), TopicSync())
    }

    private fun wordIds() = Realm.getDefaultInstance().where(Word::class.java).findAll().map { it.id }.toSet()

    private fun topicWordIds(topicId: Long) =
        Realm.getDefaultInstance().where(Topic::class.java).equalTo("id", topicId).findFirst()!!.words.map { it.id }.toSet()

    @Test
    fun aSyncAddsTheServersNewWordsAndASecondSyncAddsNothing() {
        val before = wordIds()
        val sync = topicSync(baseUrl)
        assertTrue(sync.loadAndSyncTopics().blockingFirst())
        val after = wordIds()
        assertTrue(after.containsAll(listOf(101L, 206L, 306L)))
        assertTrue(topicWordIds(2L).containsAll(listOf(201L, 202L, 203L, 204L, 205L, 206L)))
        assertNotEquals(before, after)
        // After one successful sync the revision reads 1, while the failure tests expect it to
        // stay 0.
        assertEquals(1, sync.revision)

        // A second run against the same server must leave the id set unchanged, so repeating a
        // sync adds no duplicate words.
        assertTrue(sync.loadAndSyncTopics().blockingFirst())
        assertEquals(after, wordIds())
    }

    @Test
    fun anUnreachableServerLeavesTheDataAsItWas() {
        // Binding to port 0 takes a free loopback port, and use closes the socket at once, so the
        // URL points at a port with no listener.
        val closedPort = ServerSocket(0, 0, InetAddress.getLoopbackAddress()).use { it.localPort }
        val before = wordIds()
        val sync = topicSync("http://127.0.0.1:$closedPort/")
        // onErrorReturnItem(false) turns the failing stream into a false item, so blockingFirst
        // returns instead of throwing.
        assertFalse(sync.loadAndSyncTopics().onErrorReturnItem(false).blockingFirst())
        assertEquals(before, wordIds())
        assertEquals(0, sync.revision)
    }

    @Test
    fun aTopicVersionWhoseSavingFailedIsFetchedAgain() {
        val dictionary = Realm.getDefaultInstance().configuration
        val sync = topicSync(baseUrl)
        Realm.removeDefaultConfiguration()   // saving the topics fails
        // The first run fails while saving, and the revision staying 0 is what makes the next run
        // fetch the same version again.
        assertFalse(sync.loadAndSyncTopics().onErrorReturnItem(false).blockingFirst())
        assertEquals(0, sync.revision)
        Realm.setDefaultConfiguration(dictionary)
        assertTrue(sync.loadAndSyncTopics().blockingFirst())
        // Word 101 only appears if the second run fetched and saved the topics that the first run
        // lost.
        assertTrue(wordIds().contains(101L))
    }

    @Test
    fun aMissingArchiveIsReportedAsNotDownloaded() {
        System.setProperty("firebase.storage.dir", Files.createTempDirectory("bucket").toFile().absolutePath)
        assertFalse(VoiceInteractor(context, UserManager(), TopicRepository(), LearningProgressRepository(), preferences)
            .downloadVoiceFile(1L).blockingLast())
    }

    @Test
    fun aDownloadedWordIsUnpackedWhereWordAudioLoaderReadsIt() {
        // The bucket holds the female voice of word 16's topic: iOS/Speech/Female/F<topic>.zip with F<topic>/F16.mp3.
        val word = Realm.getDefaultInstance().where(Word::class.java).equalTo("id", 16L).findFirst()!!
        val topic = TopicRepository().findTopicByWord(word)
        val bucket = Files.createTempDirectory("bucket").toFile()
        val folder = File(bucket, "iOS/Speech/Female").apply { mkdirs() }
        // The entry path F<topic>/F16.mp3 is kept when unpacking, which is why the file is looked
        // for under brightfiles/F<topic> below.
        ZipOutputStream(FileOutputStream(File(folder, "F${topic.id}.zip"))).use {
            it.putNextEntry(ZipEntry("F${topic.id}/F16.mp3"))
            it.write("mp3 bytes".toByteArray())
            it.closeEntry()
        }
        System.setProperty("firebase.storage.dir", bucket.absolutePath)

        assertTrue(VoiceInteractor(context, UserManager(), TopicRepository(), LearningProgressRepository(), preferences)
            .downloadVoiceFile(topic.id).blockingLast())

        val file = File(context.filesDir, "brightfiles/F${topic.id}/F16.mp3")
        assertEquals("mp3 bytes", file.readText())
        // The permission is granted and a real activity is built before the loader is asked, and
        // the expected answer is a file: URI of the unpacked path.
        shadowOf(context).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertEquals(Uri.parse("file:${file.absolutePath}"),
            WordAudioLoader(preferences, TopicRepository()).getWordAudioUri(activity, word).blockingFirst())
    }

    @Test
    fun theConfigurationFallsBackToTheAssetAndKeepsTheServersAnswer() {
        val prefs = preferences
        // A delegated local: every read of stored goes through the delegate, so the second
        // assertion sees whatever loadSubscription wrote.
        val stored by prefs.configurationResponse
        assertEquals(context.assets.open("json/configuration_response.json").reader().readText(), stored)
        System.setProperty("api.base.url", baseUrl)
        val api = module.createApi(mapper, module.createHttpClient(context))
        val answer = RemoteDataSource(mapper, prefs, api).loadSubscription().blockingFirst()
        assertEquals(mapper.writeValueAsString(answer), stored)
    }

    companion object {
        /** One server stand-in on a free loopback port for the whole class. */
        private val baseUrl: String by kotlin.lazy {
            // The port is picked the same way as the closed one and then handed to the server;
            // main must return here, since the URL is only produced after it.
            val port = ServerSocket(0, 0, InetAddress.getLoopbackAddress()).use { it.localPort }
            server.ApiServer.main(arrayOf(port.toString()))
            "http://127.0.0.1:$port/"
        }
    }
}
