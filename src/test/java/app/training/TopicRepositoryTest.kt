/*
 * Checks TopicRepository's level selection, translation options and learned flag against the Realm
 * dictionary that RealmTestRule provides, reading results back through the repository or straight
 * from Realm.
 */
package app.training

import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TopicRepositoryTest {
    @get:Rule
    val realm = RealmTestRule()

    private val topics = TopicRepository()

    /**
     * Flattens the words of every selected topic and keeps those of the given level, so a word in
     * two selected topics counts twice.
     */
    private fun selectedWordsOfLevel(level: Int) =
        topics.findSelectedTopics().flatMap { it.words }.filter { it.level == level }

    @Test
    fun levelOneSelectsItsFiveTopicsWithTwentyWordsOfThatLevel() {
        topics.selectTopicsForLevel(1)
        assertEquals(setOf(57L, 47L, 41L, 35L, 68L), topics.findSelectedTopics().map { it.id }.toSet())
        assertTrue(selectedWordsOfLevel(1).size >= 20)
    }

    @Test
    fun aLevelOutsideOneToFiveDeselectsEveryTopic() {
        topics.selectTopicsForLevel(2)
        // Level 2 comes first, so there is a selection for level 0 to clear rather than an empty
        // start.
        topics.selectTopicsForLevel(0)
        assertTrue(topics.findSelectedTopics().isEmpty())
    }

    @Test
    fun optionsComeFromTheWordsTopicAndDifferFromTheWord() {
        val word = Realm.getDefaultInstance().where(Word::class.java).equalTo("writing", "dog").findFirst()!!
        // Translations of every word in the topic that holds the word: the pool the options must
        // come from.
        val topicWords = topics.findTopicByWord(word).words.map { it.translation }
        val options = topics.findTranslationOptions(word)
        assertEquals(3, options.size)
        assertTrue(topicWords.containsAll(options))
        assertFalse(options.contains(word.translation))
    }

    @Test
    fun enableAndDisableSetTheLearnedFlag() {
        val word = Realm.getDefaultInstance().where(Word::class.java).equalTo("writing", "cat").findFirst()!!
        topics.enableWord(word)
        assertTrue(Realm.getDefaultInstance().where(Word::class.java).equalTo("learned", true).findFirst() == word)
        topics.disableWords(listOf(word))
        // No learned word remains afterwards, so disableWords cleared what enableWord set.
        assertEquals(0L, Realm.getDefaultInstance().where(Word::class.java).equalTo("learned", true).count())
    }
}
