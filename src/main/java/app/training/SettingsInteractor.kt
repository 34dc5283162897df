/*
 * Backs the settings screen. It reads the user level, topics, daily word goal, voice and reminder
 * state, and writes changes back while reporting most of them to analytics. Three values are
 * properties delegated to PreferenceStore, so each read or write goes through those delegates.
 * Levels are 1-based positions in languageLevels, both when a level name is saved and when the
 * stored count is turned back into a name.
 */
package app.training

import io.reactivex.Observable

class SettingsInteractor(
    private val languageLevels: List<String>,
    private val userDataSource: UserManager,
    private val topicsDataSource: TopicRepository,
    private val progressDataSource: LearningProgressRepository,
    private val preferences: PreferenceStore,
    private val hotAudioPlayer: TtsSpeaker,
    private val visitsDataSource: VisitDateRepository,
    private val analytics: AnalyticsHub
) {

    /**
     * No value is cached in this class; each access goes to the delegate.
     */
    private var reminderState: Boolean by preferences.reminderState
    private var learningWordsInDay by preferences.learningWordsInDayCount


    private var selectedVoice: String by preferences.selectedVoice

    /**
     * Unlike observeSummary, this reads synchronously and uses findEnabledTopics rather than
     * findSelectedTopics. A null count becomes 1.
     */
    fun getSummary(): LevelsThemesState {

        val user = userDataSource.currentUser
        val topics = topicsDataSource.findEnabledTopics()

        return LevelsThemesState(
                user.count ?: 1,
                languageLevels,
                topics)

    }

    fun observeSummary(): Observable<TrainingSettings> {
        // All values are read at subscription time, so each subscriber gets a fresh snapshot.
        // Exactly one value is emitted, then completion.
        return Observable.create { emmiter ->
            val user = userDataSource.currentUser
            val enabledTopics = topicsDataSource.findSelectedTopics()
            val wordsPerDay = getWordsPerDay()
            // A null count maps to the first level. A count of 0, or one above the list size,
            // throws inside create and reaches the subscriber as onError.
            val level = languageLevels[(user.count ?: 1) - 1]

            val summary = TrainingSettings(
                wordsPerDay,
                level,
                enabledTopics.size,
                selectedVoice,
                isReminderEnabled(),
                5)
            emmiter.onNext(summary)
            emmiter.onComplete()

        }

    }

    /**
     * A getter without a backing field, so countVisits runs on every read.
     */
    val visitsCount get() = visitsDataSource.countVisits()


    fun setLevel(level: String) {
        // Passes the level's 1-based position, or 0 if the level is not in the list, on to
        // updateUserLevel.
        setLearningWordsInDay(languageLevels.indexOf(level) + 1)

    }


    /**
     * Sends the number to updateUserLevel and to analytics. setLevel passes positions such as 3
     * for the third level, and Java callers see this method as setUserLevel.
     */
    @JvmName("setUserLevel")
    fun setLearningWordsInDay(wordsCount: Int) {
        userDataSource.updateUserLevel(wordsCount)
        analytics.trackLevelChanged(wordsCount)

    }


    fun setTopicSelected(topic: Topic, enabled: Boolean) {
        // Only additions are tracked; removals reach the repository silently.
        if(enabled) analytics.trackTopicAdded(topic.id)
        topicsDataSource.setTopicSelected(topic, enabled)
    }

    /**
     * The preference is written before the player is asked, so it holds the new voice whatever the
     * returned stream later reports.
     */
    fun setVoice(voice: String): Observable<Boolean> {
        selectedVoice = voice
        return hotAudioPlayer.selectVoice(voice)
    }

    fun setReminderEnabled(enabled: Boolean) {
        // The analytics event is sent before the preference is written.
        analytics.trackScreenSettingsChangeNotifications(enabled)
        reminderState = enabled
    }

    /**
     * Reads the delegate each time. observeSummary gets its value through here.
     */
    fun getWordsPerDay() = learningWordsInDay

    fun setDailyGoalFromText(item: String) {
        // The text must start with a number followed by a space or the end of the string, e.g. "10
        // words" gives 10. Any other text throws NumberFormatException before anything is tracked
        // or stored.
        val size = item.split(' ')[0].toInt()
        analytics.trackScreenSettingsTapWordsQuantity(size)
        learningWordsInDay = size
    }

    fun getStarredWords(): List<Word> {
        // Progress entries without a word are dropped rather than returned as null.
        return progressDataSource
            .findProgressesByIds()
            .mapNotNull { it.word }
    }

    private fun isReminderEnabled() = this.reminderState

}
