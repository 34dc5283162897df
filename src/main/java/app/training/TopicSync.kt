package app.training

import com.daldano.data.server.TopicsItem
import com.daldano.data.server.WordsItem
import io.realm.Realm

class TopicSync {

    /**
     * All topics and words are written in one transaction. The result has one word list per input
     * topic, in the same order. The instance is closed on return, and a failed write is cancelled.
     */
    fun saveTopics(topics: List<TopicsItem>): List<List<Word>> {
        return Realm.getDefaultInstance().use {
            it.beginTransaction()
            val words = try { mapTopics(topics, it) } catch (e: Exception) { it.cancelTransaction(); throw e }
            it.commitTransaction()
            words
        }
    }

    private fun mapTopics(topics: List<TopicsItem>, realm: Realm): List<List<Word>> {
        return topics.map {
            // Only topics that are not stored yet are created
            val topic = realm.where(Topic::class.java).equalTo("id", it.id).findFirst()
                ?: updateTopic(topic = realm.createObject(Topic::class.java), topicsItem = it)
            // Words are mapped even for topics that already exist, so the result always covers
            // every input topic; words new to the topic join its list.
            mapWords(it.words, realm).also { words -> topic.words.addAll(words.filter { w -> w !in topic.words }) }
        }
    }

    private fun mapWords(list: List<WordsItem>, realm: Realm): List<Word> {
        return list.map {
            // A word already stored is returned as is, and server fields never overwrite it.
            realm.where(Word::class.java).equalTo("id", it.id).findFirst()
                ?: updateWord(word = realm.createObject(Word::class.java), wordsItem = it)
        }
    }

    private fun updateTopic(topic: Topic, topicsItem: TopicsItem): Topic {
        return topic.apply {
            id = topicsItem.id
            title = topicsItem.original
            subtitle = topicsItem.translated
            enabled = topicsItem.enabled
            order = topicsItem.order
        }
    }

    private fun updateWord(word: Word, wordsItem: WordsItem): Word {
        return word.apply {
            id = wordsItem.id
            // Null translation and writing become "", which keeps these fields non-null as the
            // required schema in HotMigration expects.
            translation = wordsItem.translation ?: ""
            transcription = wordsItem.transcription
            writing = wordsItem.writing ?: ""
            enabled = wordsItem.enabled
            level = wordsItem.level
        }
    }
}
