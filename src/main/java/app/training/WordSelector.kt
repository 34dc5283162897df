/*
 * Builds the list of words a user can choose to learn and tracks the choice in
 * TrainingCache.selectedWords. loadChooseWordsViewMode gathers enabled, unlearned words with no
 * progress from the selected topics at the user's level. It puts the words the knowledge test
 * wants learned first and stores the result in wordsForSelection. selectWordAt indexes that stored
 * list, so it needs a prior load. Adding a word reports through callbacks whether the limit in
 * TrainingCache.wordCountLimit is reached.
 */
package app.training

import io.reactivex.Single

class WordSelector(
    preferences: PreferenceStore,
    private val languageLevels: List<String>,
    private val topicsDataSource: TopicRepository,
    private val userDataSource: UserManager,
    private val trainingCache: TrainingCache,
    private val testKnowledgeUseCase: TestSession,
    private val progressDataSource: LearningProgressRepository
) {
    private val limitDelegate: PreferenceDelegate<Int> = preferences.learningWordsInDayCount

    private val learningWordsInDay: Int by limitDelegate

    /**
     * Created on first use and then reused. Each load clears and refills this same list.
     */
    private val wordsForSelectionHolder = lazy { ArrayList<Word>() }
    private val wordsForSelection get() = wordsForSelectionHolder.value

    fun loadChooseWordsViewMode(): Single<ChooseWordsParams> {
        val user = userDataSource.getCurrentUser()
        // A null level counts as 1. The level is also a 1-based index into languageLevels below,
        // so level 1 reads languageLevels[0].
        val currentLevel = user.level ?: 1
        val selectedTopics = topicsDataSource.findSelectedTopics()

        val availableWords = pickWordsForLevel(currentLevel, selectedTopics)
        wordsForSelection.clear()
        wordsForSelection.addAll(availableWords)

        // Words the knowledge test marks as still to learn come first
        val needTestWords = testKnowledgeUseCase.getNeedLearnWords()
        // Sorting on a Boolean in descending order puts true first, so test-flagged words lead.
        // The sort is stable, so each group keeps its shuffled order.
        if (wordsForSelection.size > 1) {
            wordsForSelection.sortByDescending { word ->
                needTestWords.contains(word)
            }
        }

        // Single.just wraps a value that is already computed, so the loading above runs when this
        // method is called, not on subscription.
        return Single.just(
            ChooseWordsParams(
                languageLevels[currentLevel - 1],
                selectedTopics.size,
                trainingCache.wordCountLimit,
                wordsForSelection,
                trainingCache.selectedWords.size
            )
        )
    }

    fun selectWordAt(index: Int) {
        val word = wordsForSelection[index]
        topicsDataSource.enableWord(word)
    }

    fun addSelectedWord(word: Word, callback: () -> Unit, callbackContinue: () -> Unit) {
        trainingCache.selectedWords.add(word)
        // The set ignores duplicates, so adding an already chosen word does not raise the count.
        // With a limit of 5, the fifth distinct word triggers callback.
        if (trainingCache.selectedWords.size >= trainingCache.wordCountLimit) {
            callback()
        } else {
            callbackContinue()
        }
    }

    fun removeSelectedWord(word: Word): Boolean {
        if (trainingCache.selectedWords.contains(word)) {
            topicsDataSource.enableWord(word)
            trainingCache.selectedWords.remove(word)
            return true
        } else {
            return false
        }
    }

    private fun pickWordsForLevel(level: Int, selectedTopics: List<Topic>): ArrayList<Word> {
        val allWords = selectedTopics.flatMap { topic ->
            filterWordsByLevel(filterAvailableWords(topic), level)
        }
        return allWords.shuffledCopy()
    }

    private fun filterAvailableWords(topic: Topic): List<Word> {
        return topic.words
            .filter { it.enabled && !it.isLearnedFlag && !progressDataSource.hasProgressForWord(it) }
    }

    private fun filterWordsByLevel(words: List<Word>, level: Int): List<Word> {
        return words.filter { word ->
            if (level < 5) {
                word.level == level
            } else {
                word.level == level || word.level == 4
            }
        }
    }

    /**
     * toList returns a copy, so callers can't change the cache's set through it.
     */
    fun getSelectedWords(): List<Word> = trainingCache.selectedWords.toList()

    fun saveWordList(list: List<Word>) {
        topicsDataSource.disableWords(list)
    }
}
