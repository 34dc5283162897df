/*
 * Gathers candidate test words for the user's level from the selected topics and records the
 * user's answers in sets. getTestWords refills the shared candidate list on each call and returns
 * at most 20 words. clear empties the candidates and both answer sets.
 */
package app.training

import io.reactivex.Single

class TestSession(
    preferences: PreferenceStore,
    val languageLevels: List<String>,
    private val topicsDataSource: TopicRepository,
    private val userDataSource: UserManager,
    private val trainingCache: TrainingCache,
    private val progressDataSource: LearningProgressRepository
) {
    private val wordsForTesting: ArrayList<Word> by lazy { arrayListOf<Word>() }
    private val wordsRight: HashSet<Word> by lazy { hashSetOf<Word>() }
    private val wordsNeedLearn: HashSet<Word> by lazy { hashSetOf<Word>() }
    private var isTestComplete: Boolean by preferences.isTestComplete
    private val learningWordsInDay: Int by preferences.learningWordsInDayCount

    fun getTestWords(): Single<List<Word>> {
        // A user without a level is treated as level 1.
        val userLevel = userDataSource.currentUser.level ?: 1
        val selectedTopics = topicsDataSource.findSelectedTopics()

        // Load words
        wordsForTesting.clear()
        wordsForTesting.addAll(buildTestWords(userLevel, selectedTopics))
        trainingCache.selectedWords.size
        return Single.just(wordsForTesting.take(20))
    }

    fun clear() {
        wordsRight.clear()
        wordsForTesting.clear()
        wordsNeedLearn.clear()
    }

    /**
     * Zero-based, so a missing level gives index 0.
     */
    fun getCurrentLevelIndex() = (userDataSource.currentUser.level ?: 1) - 1

    /**
     * The answer sets collapse repeated adds of an equal word.
     */
    fun addRightWord(word: Word) {
        wordsRight.add(word)
    }

    fun addNeedLearnWord(word: Word) {
        wordsNeedLearn.add(word)
    }

    fun getRightWords(): List<Word> = wordsRight.toList()

    fun getNeedLearnWords(): List<Word> = wordsNeedLearn.toList()

    fun markTestComplete() {
        isTestComplete = true
    }

    private fun buildTestWords(level: Int, topics: List<Topic>): ArrayList<Word> {
        val words = ArrayList<Word>()

        topics.forEach { topic ->
            val filtered = filterByLevel(filterEnabledWords(topic), level)
            words.addAll(filtered)
        }

        return ArrayList(words)
    }

    /**
     * Keeps words that are enabled, not flagged as learned and without stored progress.
     */
    private fun filterEnabledWords(topic: Topic) = topic.words.filter {
        it.enabled && !it.isLearnedFlag && !progressDataSource.hasProgressForWord(it)
    }

    /**
     * Below level 5 only exact matches pass. At level 5 or above, level-4 words are kept as well,
     * so level 6 keeps levels 6 and 4.
     */
    private fun filterByLevel(words: List<Word>, level: Int) = words.filter {
        if (level < 5) { it.level == level } else { it.level == level || it.level == 4 }
    }
}
