package app.training

/**
 * Contains current settings of learning process
 */
class LearningSettings(preferences: PreferenceStore) {
    private var intensiveTrainingWordIds by preferences.intensiveTrainingWordIds()
    private var isRateUsAsked by preferences.isRateUsAsked()
    private val learningWordsInDay: Int by preferences.learningWordsInDayCount()

    /**
     * Will be true if we show the app for a first time.
     */
    var isFirstLaunch: Boolean by preferences.isFirstLaunch()

    /**
     * Will be true if we chosen input mode for today's learning process.
     */
    var isUserInputModeToday by preferences.isUserInputModeToday()
    private var isOnBoardingShowing by preferences.isOnBoardingShowing()
    private var isStatisticShow by preferences.isStatisticShowing()
    var isTestComplete by preferences.isTestComplete()

    /**
     * Turns off showing the statistic.
     */
    fun hideStatistic() {
        isStatisticShow = false
    }

    /**
     * Sets words ids for intensive training.
     */
    fun setIntensiveTrainingWordIds(wordIds: List<Long>) {
        if (wordIds.isEmpty())
            intensiveTrainingWordIds = ""
        else
            intensiveTrainingWordIds = buildString(wordIds.size * 2) { wordIds.forEach { append(it).append(",") } }
    }

    /**
     * Gets words ids for intensive training.
     */
    fun getIntensiveTrainingWordIds(): List<Long> {
        // A blank stored string reads back as an empty list.
        return if (intensiveTrainingWordIds.isBlank())
            emptyList()
        else
            intensiveTrainingWordIds
                .split(",")
                .dropLast(1)
                .map { it.toLong() }
    }

    fun learningWordsPerDay(): Int {
        return learningWordsInDay
    }

    fun wasRateUsAsked(): Boolean {
        return isRateUsAsked
    }

    fun markRateUsAsked() {
        isRateUsAsked = true
    }

    fun isOnBoardingHidden(): Boolean {
        // Returns the inverse of the stored showing flag.
        return !isOnBoardingShowing
    }

    // Other names callers use for the members above.
    val wordsPerDay: Int get() = learningWordsPerDay()
    fun wordsPerDay() = learningWordsPerDay()
    fun dailyLimit() = learningWordsPerDay()
    fun dailyWordsCount() = learningWordsPerDay()
    fun selectedWords() = getIntensiveTrainingWordIds()
    fun getSelectedWords() = getIntensiveTrainingWordIds()
    fun saveSelectedWordIds(wordIds: List<Long>) = setIntensiveTrainingWordIds(wordIds)
    fun setWords(wordIds: List<Long>) = setIntensiveTrainingWordIds(wordIds)
    fun setFirstTime(firstTime: Boolean) { isFirstLaunch = firstTime }
    /** A new day starts without today's input mode chosen. */
    fun setDayStarted(started: Boolean) { isUserInputModeToday = started }
    fun markRateUsShown() = markRateUsAsked()
    fun isRateUsShown() = wasRateUsAsked()
    val isOnBoardingHidden: Boolean @JvmName("readOnBoardingHidden") get() = isOnBoardingHidden()
    /** The first intensive results show the day's selected words as learned. */
    fun getResultCount() = getIntensiveTrainingWordIds().size

    companion object {}
}
