/*
 * Reads and updates Topic and Word records through withRealm, wrapping each write in a
 * begin/commit transaction. Topic selection is kept as a flag on each topic and can be set one
 * topic at a time, from a list of ids, or from a fixed id list per level. Answer options for a
 * word come from other enabled words in the first topic that contains it, with a fallback to
 * enabled words that share its writing and translation when too few are found.
 */
package app.training

class TopicRepository {

    fun findEnabledTopics(): List<Topic> =
            withRealm { where(Topic::class.java).equalTo("enabled", true).findAll() }

    fun setTopicSelected(topic: Topic, selected: Boolean) {
        withRealm {
            beginTransaction()
            topic.selected = selected
            commitTransaction()
        }
    }

    fun findSelectedTopics(): List<Topic> =
            withRealm { where(Topic::class.java).equalTo("selected", true).findAll() }

    /**
     * findFirst gives null when no topic lists the word, and the !! then throws; every option
     * builder below goes through here.
     */
    fun findTopicByWord(word: Word): Topic = withRealm {
        where(Topic::class.java).equalTo("words.id", word.id).findFirst()!!
    }

    /**
     * Rewrites the flag on every topic, deselecting any whose id is not in ids; the result holds
     * one Unit per topic.
     */
    fun selectTopics(ids: Array<Long>): List<Unit> = withRealm {
        beginTransaction()
        val result = where(Topic::class.java).findAll().map { it.selected = ids.contains(it.id) }
        commitTransaction()
        result
    }

    /**
     * enableWord and disableWords change learned, not enabled.
     */
    fun enableWord(word: Word) {
        withRealm {
            beginTransaction()
            word.learned = true
            commitTransaction()
        }
    }

    /**
     * Keeps the topic's enabled words that differ from the given word in both writing and
     * translation.
     */
    fun findSimilarWords(word: Word): List<Word> =
            findTopicByWord(word).words.filter { it.enabled && it.writing != word.writing && it.translation != word.translation }

    /**
     * This fallback can include the given word itself when it is enabled.
     */
    fun findWordsMatching(word: Word): List<Word> = withRealm {
        where(Word::class.java)
            .equalTo("enabled", true)
            .equalTo("writing", word.writing)
            .equalTo("translation", word.translation)
            .findAll()
    }

    /**
     * shuffled()[0] throws when both lookups come back empty.
     */
    fun findTranslation(word: Word): String =
            findSimilarWords(word).let { if (it.isEmpty()) findWordsMatching(word) else it }
                .shuffled()[0].translation

    /**
     * Can return fewer than 3 options, because take(3) does not pad.
     */
    fun findWritingOptions(word: Word): List<String> =
            findSimilarWords(word).let { if (it.size < 3) findWordsMatching(word) else it }
                .shuffled().take(3).map { it.writing }

    fun findTranslationOptions(word: Word): List<String> =
            findSimilarWords(word).let { if (it.size < 3) findWordsMatching(word) else it }
                .shuffled().take(3).map { it.translation }

    fun disableWords(list: List<Word>) {
        withRealm {
            beginTransaction()
            list.forEach { it.learned = false }
            commitTransaction()
        }
    }

    fun selectTopicsForLevel(level: Int) {
        selectTopics(getLevelTopicIds(level))
    }

    /**
     * Levels outside 1..5 give an empty array, so selectTopics deselects every topic.
     */
    private fun getLevelTopicIds(level: Int): Array<Long> =
        when (level) {
            1 -> arrayOf(57, 47, 41, 35, 68)
            2 -> arrayOf(39, 57, 47, 41, 35, 68)
            3 -> arrayOf(39, 57, 47, 41, 36, 46)
            4 -> arrayOf(47, 39, 36, 46, 60)
            5 -> arrayOf(47, 39, 36, 71, 60)
            else -> arrayOf()
        }
}
