/*
 * Drives MainActivity under Robolectric with the onboarding and test flags set, reaches the
 * preferences tab through the bottom navigation, and checks what each setting changes elsewhere in
 * the app. Every test starts from open(), which builds a fresh activity, runs the main looper for
 * a second and returns the screen held in contentHolder; tab() then taps the preferences item on
 * top of that. Rows in the tab start other activities: openRow checks the class of the started
 * intent and builds that activity from it. A change made there reaches the tab only when tab()
 * builds MainActivity again from storage. The stored visit dates are shared state, and nextDay
 * moves them so that the next open counts as a new day.
 */
package app.training

import android.app.Activity
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.Switch
import android.widget.TextView
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.net.Uri
import com.quavatia.App
import com.eldanix.study.vocabulary.presentation.preferences.TermsOfUseActivity
import com.eldanix.study.vocabulary.presentation.preferences.all_my_words.AllMyWordsActivity
import com.eldanix.study.vocabulary.presentation.preferences.levels_themes_settings.LevelsAndThemesSettingsActivity
import org.junit.Assert.assertFalse
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.util.DataSource
import java.io.File
import com.eldanix.study.vocabulary.presentation.main.MainActivity
import com.eldanix.study.vocabulary.presentation.preferences.words_in_day.WordsInDayActivity
import com.learn.english.study.vocabulary.memories.R
import com.daldano.domain.model.FeedSteps.SHOW_CHOOSE_WORDS_FOR_TODAY
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration
import java.util.Date

/** The preferences tab of MainActivity and the settings screens it opens, used through their views. */
@RunWith(RobolectricTestRunner::class)
class PreferencesTabTest {
    /**
     * LocalNtp publishes the local time server's port as ntp.port and puts all system properties
     * back after each test.
     */
    @get:Rule val ntp = LocalNtp()
    private lateinit var main: MainActivity
    private val app get() = RuntimeEnvironment.getApplication()

    @Before fun setUp() {
        // With the trampoline scheduler, io work runs on the calling thread, so the storage work
        // behind a click is done when performClick returns; resetRx undoes this after each test.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        ShadowChoreographer.setPaused(true)
        // commit() writes synchronously, so both flags are stored before reconfigureRealm and the
        // first activity read them.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putBoolean("isOnBoardingShowing", true).putBoolean("isTestComplete", true).commit()
        (app as App).reconfigureRealm()   // the dictionary onboarding opens for the native language
    }

    @After fun resetRx() = RxJavaPlugins.reset()

    /**
     * idleFor moves the main looper's clock one second ahead and runs every task and delayed
     * message that falls due in that time.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    // Robolectric leaves the window's visibility GONE; a device tells the shown screen its window is visible.
    private fun shown(): View = main.contentHolder.getChildAt(0).also { it.dispatchWindowVisibilityChanged(View.VISIBLE); idle() }

    /**
     * Each call replaces main with a newly built MainActivity, so later lookups such as
     * shadowOf(main) use the latest instance.
     */
    private fun open(): View {
        // setup() takes the activity through create, start, resume and visible before get()
        // returns it.
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        return shown()
    }

    // Taps the preferences item of the bottom navigation.
    private fun tab(): SubscriptionSettingsView {
        // Because open() rebuilds the activity, the returned tab shows what is stored now rather
        // than an earlier screen's state.
        open()
        main.bottomNavigation.findViewById<View>(R.id.action_preferences).performClick()
        // The cast fails the test at once if the shown screen is not a SubscriptionSettingsView.
        return shown() as SubscriptionSettingsView
    }

    /**
     * first throws when no TextView has exactly that text, which fails the test without an
     * assertion.
     */
    private fun text(v: View, s: String) = views(v).first { it is TextView && it.text.toString() == s }

    /**
     * Texts are joined with "|" in the order views(v) yields them, so the startsWith and endsWith
     * checks depend on that order; unlike in other tests, GONE views are kept.
     */
    private fun texts(v: View) = views(v).filterIsInstance<TextView>().joinToString("|") { it.text }

    // Taps the row labelled s and builds the activity it starts.
    private fun <T : Activity> openRow(tab: View, s: String, cls: Class<T>): T {
        (text(tab, s).parent as View).performClick()
        // nextStartedActivity takes the intent off the shadow's queue, so each row tap is read
        // exactly once.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(cls.name, intent.component!!.className)
        // Building from the captured intent hands its extras to the new activity.
        return Robolectric.buildActivity(cls, intent).setup().get().also { idle() }
    }

    // Moves every stored visit one day back, so that the next open is the next day.
    private fun nextDay() = Realm.getDefaultInstance().run {
        // All visits move inside one transaction; a visit stored at 12:00 today becomes 12:00
        // yesterday, 86 400 000 ms earlier.
        beginTransaction()
        where(VisitDate::class.java).findAll().forEach { it.date = Date(it.date!!.time - 86_400_000L) }
        commitTransaction()
    }

    /**
     * The qualifiers fix a 360 by 640 dp xhdpi screen for this test only.
     */
    @Test @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun wordsPerDayChosenOnItsScreenIsTheNextChoiceOfWords() {
        val root = openRow(tab(), main.getString(R.string.preferences_words_in_day), WordsInDayActivity::class.java).findViewById<View>(android.R.id.content)
        // n both picks the plural form and fills the number, so option(12) is the label shown for
        // twelve words.
        val option = { n: Int -> main.resources.getQuantityString(R.plurals.label_words_in_day, n, n) }
        assertTrue((onScreen(root, option(8)) as RadioButton).isChecked)   // the options show below the title
        onScreen(root, option(12)).performClick()
        // tab() rebuilds MainActivity, so finding option(12) there shows that the choice was
        // stored.
        assertTrue(texts(tab()).contains(option(12)))
        assertTrue(texts(open()).startsWith("Chosen words: 0 of 8"))   // today's choice keeps its count
        nextDay()
        open()
        // Starting the step directly brings up the choice for the shifted day, whose total must
        // now come from the stored 12.
        main.feedPresenter.stepper.startStep(SHOW_CHOOSE_WORDS_FOR_TODAY)
        assertTrue(texts(shown()).startsWith("Chosen words: 0 of 12"))
    }

    @Test fun levelAndTopicChosenOnTheirTabsAreTheWordsOfferedNext() {
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE)
        val root = openRow(tab(), main.getString(R.string.preferences_level_interest), LevelsAndThemesSettingsActivity::class.java).findViewById<View>(android.R.id.content)
        // Tapping the level name selects it, and the first CheckBox selects exactly one topic.
        text(root, "Elementary").performClick()
        views(root).filterIsInstance<CheckBox>().first().performClick()
        assertTrue(texts(tab()).contains("Elementary, 1 topic"))
        // The next choice of words offers only Elementary (level 2) words of that topic.
        val topic = TopicRepository().findSelectedTopics().single()
        // The set of every dictionary translation lets the next line keep only TextViews that show
        // a word, dropping labels and buttons.
        val words = Realm.getDefaultInstance().where(Word::class.java).findAll().map { it.translation }.toSet()
        val offered = views(open()).filterIsInstance<TextView>().map { it.text.toString() }.filter { it in words }
        assertTrue(texts(shown()).endsWith("Level  Elementary, 1 topic"))
        // isNotEmpty is checked first because all() is true on an empty list; each offered word
        // must match a level 2 word of the one selected topic.
        assertTrue(offered.isNotEmpty() && offered.all { w -> topic.words.any { it.translation == w && it.level == 2 } })
    }

    @Test fun voiceAndRemindersAreTakenInTheTabAndPlaybackUsesTheVoice() {
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE)
        val word = Realm.getDefaultInstance().where(Word::class.java).findAll().first()
        LearningProgressRepository().run { saveProgress(createProgress(word)) }
        val topic = TopicRepository().findTopicByWord(word)
        // The path is built from the M prefix, the topic id and the word id; the file is left
        // empty.
        val mp3 = File(app.filesDir, "brightfiles/M${topic.id}/M${word.id}.mp3").apply { parentFile.mkdirs(); writeText("") }
        val source = DataSource.toDataSource(app, Uri.parse("file:" + mp3.absolutePath))
        // ShadowMediaPlayer accepts only sources registered with media info, so without this line
        // the player would reject the file.
        ShadowMediaPlayer.addMediaInfo(source, ShadowMediaPlayer.MediaInfo())
        val players = mutableListOf<ShadowMediaPlayer>()
        // Every player created later reports its shadow here, so players.last() is the one made
        // for the tap.
        ShadowMediaPlayer.setCreateListener { _, shadow -> players += shadow }
        var tab = tab()
        // Sofia is the voice selected before any change.
        assertTrue((text(tab, "Sofia") as RadioButton).isChecked)
        text(tab, "Alex").performClick()
        (text(tab, "Reminders").parent as View).performClick()
        // Rebuilding the tab checks that both the voice and the reminder switch were stored, not
        // just shown.
        tab = tab()
        assertTrue((text(tab, "Alex") as RadioButton).isChecked)
        // single() also requires exactly one Switch on the tab.
        assertFalse(views(tab).filterIsInstance<Switch>().single().isChecked)
        // Tapping a word of "all my words" plays the Alex (M) recording.
        val list = openRow(tab, "Show all my words", AllMyWordsActivity::class.java)
        (text(list.findViewById(android.R.id.content), word.writing).parent as View).performClick()
        idle()
        // An equal source means the player was given the M file of that topic and word, the one
        // made above.
        assertEquals(source, players.last().dataSource)
        // The recording plays to its end, where the player is released; leaving the app still shuts the speech engine down.
        players.last().setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE)
        // Two seconds of looper time let the empty recording reach its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        main.hotAudioPlayer.shutdown()   // as MainActivity.onDestroy
        assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).isShutdown)
    }

    @Test fun theUnpaidStateShowsTheOfferAndNeitherSubscribeNorRestoreMakesItPaid() {
        val tab = tab()
        assertTrue(texts(tab).startsWith("${main.getString(R.string.trial_end).uppercase()} 3 DAYS"))   // visit 1 of the 3 free ones
        // The block is in the tree but GONE; texts still lists it, which is why it appears in the
        // check after the taps.
        assertEquals(View.GONE, text(tab, "About subscription").visibility)
        text(tab, "Subscribe").performClick()
        idle()
        text(tab, "Restore purchases").performClick()
        idle()
        // The same leading text as before the taps shows that the offer is still displayed.
        assertTrue(texts(tab).startsWith("${main.getString(R.string.trial_end).uppercase()} 3 DAYS|About subscription|Subscribe"))
        // No StoreBillingService is bound in this test, and an empty subscription info shows that
        // no purchase was recorded.
        assertTrue(main.feedPresenter.billing.subscriptionInfo.blockingFirst().isEmpty)
    }

    @Test fun termsOfUseOpenFromTheTab() {
        val terms = openRow(tab(), "Rules", TermsOfUseActivity::class.java)
        // The rules screen is built from the tab's intent and must show the title text.
        assertTrue(texts(terms.findViewById(android.R.id.content)).contains("Terms of use"))
    }
}
