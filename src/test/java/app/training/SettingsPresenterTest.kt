package app.training

import android.content.Context
import com.fasterxml.jackson.databind.ObjectMapper
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SettingsPresenterTest {
    @get:Rule
    val realm = RealmTestRule()

    private val context = RuntimeEnvironment.getApplication()
    private val preferences = PreferenceStore(context,
        context.getSharedPreferences("test", Context.MODE_PRIVATE), ObjectMapper())
    private val levels = listOf("Beginner", "Elementary", "Intermediate", "Advanced")
    private val visits = VisitDateRepository()
    private val users = UserManager()

    private fun settings(): SettingsPresenter {
        // The app's analytics log through the Facebook SDK, which must be initialized first.
        com.facebook.FacebookSdk.setApplicationId("0")
        @Suppress("DEPRECATION") com.facebook.FacebookSdk.sdkInitialize(context)
        val statistics = LearningStatistics(TopicRepository(), users, TrainingCache(preferences),
            LearningProgressRepository(), visits, preferences)
        val analytics = AnalyticsHub(context, FacebookAnalytics(context, visits), EventTracker(context, visits),
            GoogleAnalytics(context, preferences), DebugEventLogger(context), statistics, visits, users)
        return SettingsPresenter(levels, users, TopicRepository(), LearningProgressRepository(), preferences,
            TtsSpeaker(context, preferences), visits, analytics)
    }

    @Test
    fun wordsPerDayDefaultToEightAndTheChosenLabelIsSavedAndReadBack() {
        assertEquals(8, settings().getWordsPerDay())
        settings().setDailyGoalFromText("12 words")
        assertEquals(12, settings().getWordsPerDay())
        // The next choice of words reads the same preference.
        val limit: Int by preferences.learningWordsInDayCount
        assertEquals(12, limit)
    }

    @Test
    fun theChosenLevelIsTheUsersLevelInTheSummary() {
        settings().setLevel("Intermediate")
        assertEquals(3, users.getCurrentUser().count)
        assertEquals(3, settings().getSummary().selectedLevel)
        assertEquals("Intermediate", settings().observeSummary().blockingFirst().userLanguageLevel)
    }

    @Test
    fun aTopicTickedIsSelectedAndUntickedIsNot() {
        val topic = Realm.getDefaultInstance().where(Topic::class.java).findAll().first()
        settings().setTopicSelected(topic, true)
        assertTrue(TopicRepository().findSelectedTopics().any { it.id == topic.id })
        settings().setTopicSelected(topic, false)
        assertFalse(TopicRepository().findSelectedTopics().any { it.id == topic.id })
    }

    @Test
    fun theVoiceIsSavedAndPlaybackReadsIt() {
        assertEquals("Sofia", settings().observeSummary().blockingFirst().selectedVoice)
        settings().setVoice("Alex").blockingFirst()
        assertEquals("Alex", settings().observeSummary().blockingFirst().selectedVoice)
        val voice: String by preferences.selectedVoice
        assertEquals("Alex", voice)
    }

    @Test
    fun remindersAreOnByDefaultAndTheSwitchIsSaved() {
        assertTrue(settings().observeSummary().blockingFirst().reminderEnabled)
        settings().setReminderEnabled(false)
        assertFalse(settings().observeSummary().blockingFirst().reminderEnabled)
    }

    @Test
    fun theSummaryShowsTheWordsPerDayAndTheSelectedTopicCount() {
        settings().setDailyGoalFromText("4 words")
        val summary = settings().observeSummary().blockingFirst()
        assertEquals(4, summary.dayGoal)
        assertEquals(TopicRepository().findSelectedTopics().size, summary.wordsPerDay)
    }

    @Test
    fun theVisitCountIsRead() {
        assertEquals(0, settings().visitsCount)
        visits.recordVisit(false)
        assertEquals(1, settings().visitsCount)
    }
}
