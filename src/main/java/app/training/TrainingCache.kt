/*
 * Holds the in-memory state of the current training day: counters, attempts, chosen words and
 * flags that other classes read and write directly. wordCountLimit starts from the daily
 * word-count preference and can be overridden until the next reset. reset clears everything, while
 * softReset leaves wordsChosen and finished as they were. Both set firstSession back to true. The
 * trailing members are alias accessors over the same fields.
 */
package app.training

class TrainingCache(private val appPreferences: PreferenceStore) {
    private val wordCountDelegate: PreferenceDelegate<Int> = appPreferences.learningWordsInDayCount


    /**
     * Every read goes through wordCountDelegate, so reset and softReset pick up whatever the
     * delegate returns at that moment.
     */
    private val countWord: Int by wordCountDelegate



    var correctAnswers = 0
    var wrongAnswers = 0
    val trainingWords = arrayListOf<TrainingAttempt>()
    var todayItems: List<TrainingAttempt> = listOf()
    var wordsByGroup: Map<WordTraining, List<TrainingAttempt>> = mapOf()
    var reviewItems: List<TrainingAttempt> = listOf()
    var topics: List<WordTraining> = listOf()
    var dayWordCount = 0
    var dayTestCount = 0
    var dayRepeatCount = 0
    var dayNewCount = 0
    var testPassed = false
    var firstSession = true
    var attemptCount = 0
    var wordsChosen = false
    val selectedWords = mutableSetOf<Word>()
    var wordsToRepeat: List<Word> = listOf()
    val problemWords = arrayListOf<TrainingAttempt>()
    var finished = false
        private set
    /**
     * Set from the preference once at construction. reserve and setWordsToChooseCount overwrite
     * it, and both resets restore the preference value.
     */
    var wordCountLimit = countWord

    fun reset() {
        correctAnswers = 0
        wrongAnswers = 0
        trainingWords.clear()
        todayItems = listOf()
        wordsByGroup = mapOf()
        wordsToRepeat = listOf()
        firstSession = true
        selectedWords.clear()
        problemWords.clear()
        wordCountLimit = countWord
        wordsChosen = false
        testPassed = false
        finished = false
        reviewItems = listOf()
        topics = listOf()
        dayWordCount = 0
        dayTestCount = 0
        dayRepeatCount = 0
        dayNewCount = 0
        attemptCount = 0
    }

    fun softReset() {
        correctAnswers = 0
        wrongAnswers = 0
        trainingWords.clear()
        todayItems = listOf()
        wordsByGroup = mapOf()
        wordsToRepeat = listOf()
        selectedWords.clear()
        testPassed = false
        firstSession = true
        problemWords.clear()
        wordCountLimit = countWord
        reviewItems = listOf()
        topics = listOf()
        dayWordCount = 0
        dayTestCount = 0
        dayRepeatCount = 0
        dayNewCount = 0
        attemptCount = 0
    }

    // Other names callers use for the fields above.
    @set:JvmName("putFirstSession") var isFirstSession: Boolean
        get() = firstSession
        set(value) { firstSession = value }
    val isTestPassed: Boolean get() = testPassed
    val isWordsChosen: Boolean get() = wordsChosen
    val isFinished: Boolean get() = finished
    /**
     * words and chosenWords return the live selectedWords set, not a copy, so adding or removing
     * through them changes the cache.
     */
    val words: MutableSet<Word> get() = selectedWords
    fun chosenWords(): MutableSet<Word> = selectedWords
    val attempts: List<TrainingAttempt> get() = trainingWords
    fun reserve(count: Int) { wordCountLimit = count }
    fun setWordsToChooseCount(count: Int) { wordCountLimit = count }
    /**
     * JvmName renames these on the JVM because the var properties already generate getTodayItems,
     * setTestPassed and setWordsChosen, which would clash.
     */
    @JvmName("todayItemsList") fun getTodayItems() = todayItems
    @JvmName("putTestPassed") fun setTestPassed(passed: Boolean) { testPassed = passed }
    @JvmName("putWordsChosen") fun setWordsChosen(chosen: Boolean) { wordsChosen = chosen }
    /**
     * Reports dayNewCount under another name.
     */
    val firstIteration: Int get() = dayNewCount

    companion object
}
