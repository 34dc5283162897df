/*
 * Feeds TopicSync.saveTopics hand-built server items and reads the Realm store back. A topic with
 * a new id is stored with its words, and a word whose id is already stored keeps its stored text.
 */
package app.training

import com.daldano.data.server.TopicsItem
import com.daldano.data.server.WordsItem
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TopicSyncTest {
    @get:Rule
    val realm = RealmTestRule()

    @Test
    fun aNewTopicIsStoredWithItsWords() {
        TopicSync().saveTopics(listOf(TopicsItem("Weather", listOf(WordsItem(1001, "дождь", null, "rain", true, 1)), 90, "Погода", true, 10)))
        val topic = Realm.getDefaultInstance().where(Topic::class.java).equalTo("id", 90L).findFirst()!!
        assertEquals("Weather", topic.title)
        assertEquals(listOf("rain"), topic.words.map { it.writing })
    }

    @Test
    fun aStoredWordIsNotOverwritten() {
        // Word 16 arrives with new writing and translation inside topic 68, and the store must
        // still hold its own values.
        TopicSync().saveTopics(listOf(TopicsItem("Animals", listOf(WordsItem(16, "пёс", null, "hound", true, 1)), 68, "Животные", true, 8)))
        val word = Realm.getDefaultInstance().where(Word::class.java).equalTo("id", 16L).findFirst()!!
        assertEquals("dog", word.writing)
        assertEquals("собака", word.translation)
    }
}
