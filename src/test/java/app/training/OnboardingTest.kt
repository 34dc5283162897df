/*
 * Walks through MainActivity's first start as a user would, under Robolectric. Choosing the native
 * language switches the Realm dictionary; then a level is picked, tutorial pages are skipped up to
 * the topics, one topic is ticked and the gift page is passed to reach the short test. The fields
 * main and topic carry the activity and the ticked topic from toShortTest to assertSavedAndOnFeed.
 * That check covers the preferences, the user's level, the selected topics and that the feed
 * opened. The looper is idled after every tap so that posted work runs.
 */
package app.training

import android.os.Looper
import android.preference.PreferenceManager
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.TextView
import com.eldanix.study.vocabulary.presentation.main.MainActivity
import com.eldanix.study.vocabulary.presentation.trainings.AutoSizeTextView
import com.learn.english.study.vocabulary.memories.R
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** First start as a user goes through it: language, level, pages, topics, then skip or take the test. */
@RunWith(RobolectricTestRunner::class)
class OnboardingTest {
    @get:Rule val ntp = LocalNtp()   // the subscription checks ask the time
    private lateinit var main: MainActivity
    /**
     * Advances the main looper by ms, one second unless given, and runs the work that falls due
     * within it.
     */
    private fun idle(ms: Long = 1000) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    /**
     * Returns the first view of type T under contentHolder; first throws if the screen holds none.
     */
    private inline fun <reified T : View> find(): T = views(main.contentHolder).filterIsInstance<T>().first()
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(main)
    /**
     * Read from UserManager on every use, so it reflects the last saved level.
     */
    private val level get() = UserManager().currentUser.level

    /** Starts the app, picks Spanish and the level (2 unless given), pages through to the topics, ticks one; returns the short-test page. */
    private fun toShortTest(levelIndex: Int = 1): ShortTestView {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }   // billing and topic sync answer before the next idle
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        views(find<NativeLanguageView>()).filterIsInstance<RadioButton>().first { it.text == "Español" }.performClick()
        // RadioButton is itself a Button, so the accept button is the first Button that is not a
        // RadioButton.
        views(find<NativeLanguageView>()).filterIsInstance<Button>().first { it !is RadioButton }.performClick()
        idle()
        // Choosing Spanish points the default Realm at the Spanish asset dictionary.
        assertEquals("db/es-es_en_default.realm", Realm.getDefaultInstance().configuration.assetFilePath)
        // levelIndex counts radio buttons from zero, so 1 picks level 2 and 4 picks level 5.
        views(find<LevelSelectView>()).filterIsInstance<RadioButton>()[levelIndex].performClick()
        views(find<LevelSelectView>()).filterIsInstance<Button>().first { it !is RadioButton }.performClick()
        val panel = find<OnboardingPanel>()
        // Skips one page per pass until the topic screen is attached, however many tutorial pages
        // come first.
        while (views(main.contentHolder).none { it is InterestSelectView && it.isAttachedToWindow }) { panel.presenter.onSkipClicked(); idle() }
        val box = views(find<InterestSelectView>()).filterIsInstance<CheckBox>().first { !it.isChecked }
        box.performClick()
        // Kept for assertSavedAndOnFeed, which looks it up as a selected topic's subtitle.
        topic = box.text.toString()
        // Skipping on passes the gift page and reaches the short test.
        while (views(main.contentHolder).none { it is ShortTestView }) { panel.presenter.onSkipClicked(); idle() }
        return find()
    }
    /**
     * Empty until toShortTest ticks a topic.
     */
    private var topic = ""
    @After fun resetRx() = RxJavaPlugins.reset()

    private fun assertSavedAndOnFeed(expectedLevel: Int) {
        idle()
        assertEquals("es-rES", prefs.getString("nativeLanguage", null))
        assertTrue(prefs.getBoolean("isOnBoardingShowing", false))
        assertTrue(prefs.getBoolean("isTestComplete", false))
        assertEquals(expectedLevel, level)
        assertTrue(TopicRepository().findSelectedTopics().any { it.subtitle == topic })
        // Finishing onboarding leaves the feed on choosing words.
        assertTrue(main.contentHolder.getChildAt(0) is ChooseWordsView)
    }

    // Advanced (level 5) takes the words of the level below too: the dictionaries hold none of level 5.
    @Test
    fun skippingTheTestStartsTheFeedWithWordsToChooseEvenAtAdvanced() {
        // The page's last TextView is the choice to skip the test.
        views(toShortTest(4)).filterIsInstance<TextView>().last().performClick()
        assertSavedAndOnFeed(5)
        main.windowVisible(); idle()   // shown, the choice of words loads its cards
        assertTrue(views(find<ChooseWordsView>()).filterIsInstance<ViewPager>().single().adapter!!.count > 0)
    }

    @Test
    fun anAdvancedUserIsAskedPlacementQuestions() {
        // The page's first Button takes the test, and four seconds of looper time let the
        // questions load.
        views(toShortTest(4)).filterIsInstance<Button>().first().performClick()
        idle(4000)
        assertTrue(views(find<TrainingTestView>()).filterIsInstance<ViewPager>().first().adapter!!.count > 0)
    }

    // Accept tapped twice before the time check answers: the pages are bound once, and the tip page holds its pictures.
    @Test
    fun acceptTappedTwiceBindsThePagesOnce() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        views(find<NativeLanguageView>()).filterIsInstance<RadioButton>().first { it.text == "Español" }.performClick()
        val accept = views(find<NativeLanguageView>()).filterIsInstance<Button>().first { it !is RadioButton }
        accept.performClick()
        accept.performClick()
        idle()
        val pager = views(find<OnboardingPanel>()).filterIsInstance<ViewPager>().first()
        // ViewPager keeps its listeners in a private field, read here by reflection. Binding the
        // pages a second time would add to that list.
        val listeners = ViewPager::class.java.getDeclaredField("mOnPageChangeListeners").apply { isAccessible = true }.get(pager) as List<*>
        assertEquals(2, listeners.size)   // the panel's and its page indicator's
        val pages = pager.adapter as TutorialPagerAdapter
        // single fails unless exactly one page is the learning tip.
        val tip = (0 until pages.count).map(pages::getItemView).filterIsInstance<LearningTipView>().single()
        assertTrue(views(tip).any { it.id == R.id.hand_phone })
    }

    /**
     * A fixed screen of 360 by 640 dp gives the layout a known size.
     */
    @Test @Config(qualifiers = "w360dp-h640dp")
    fun theGiftPageShowsItsButtonOnScreen() {
        toShortTest()   // the gift page is the one after the topics
        val page = find<GiftView>()
        val button = views(page).filterIsInstance<Button>().single()
        val at = IntArray(2).also { button.getLocationInWindow(it) }
        val pageAt = IntArray(2).also { page.getLocationInWindow(it) }
        val window = main.window.decorView
        // Shown, the page starts at the window's left edge; the button lies inside the window.
        assertTrue(button.width > 0 && button.height > 0)
        // The button's left edge, taken relative to the page, plus its width must fit within the
        // window's width; its top and bottom must fit within the window's height.
        assertTrue(at[0] - pageAt[0] >= 0 && at[0] - pageAt[0] + button.width <= window.width)
        assertTrue(at[1] >= 0 && at[1] + button.height <= window.height)
    }

    @Test
    fun takingTheTestSuggestsALevelAndTheChosenOneIsSaved() {
        views(toShortTest()).filterIsInstance<Button>().first().performClick()
        idle(4000)
        val pager = views(find<TrainingTestView>()).filterIsInstance<ViewPager>().first()
        val adapter = pager.adapter as QuestionPagerAdapter
        assertEquals(20, adapter.count)
        repeat(20) {
            // Each question page holds three texts: the word first, then two answers.
            val texts = views(adapter.getPage(pager.currentItem)!!).filterIsInstance<AutoSizeTextView>()
            assertEquals(3, texts.size)
            // All dictionary rows with that writing are read, so any of their translations counts
            // as the right answer.
            val translations = Realm.getDefaultInstance().where(Word::class.java)
                .equalTo("writing", texts[0].text.toString()).findAll().map { it.translation }
            texts.drop(1).first { it.text.toString() in translations }.performClick()
            idle()
        }
        // All right: 100% suggests the level above (3); "Yes, start" saves it.
        val placement = find<LevelPlacementView>()
        assertTrue(views(placement).filterIsInstance<TextView>().any { it.text.startsWith("100%") })
        views(placement).filterIsInstance<Button>().first().performClick()
        idle()
        // startLearning is called on the presenter directly rather than through a tap.
        find<CreateProgramView>().presenter.startLearning()
        // Level 2 with every answer right is saved as level 3.
        assertSavedAndOnFeed(3)
    }

    @Test
    fun theScoreBandsSuggestLowerSameOrHigherLevel() {
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Level 2 is index 1, so a lower suggestion comes as index 0 and a higher one as index 2.
        UserManager().updateUserLevel(2)
        Navigator().showLevelPlacement(main, 100, 0)
        idle()
        val presenter = find<LevelPlacementView>().presenter
        val shown = ArrayList<String>()
        // A recording view replaces the screen, so each submitScore leaves one string behind.
        presenter.setView(object : PlacementContract.PlacementView {
            override fun showPercent(percent: Int) {}
            override fun showIntro() { shown += "intro" }
            override fun showThanks() { shown += "keep" }
            override fun showMonsterResult() { shown += "monster" }
            override fun showLowerLevel(messageId: Int, index: Int, previousLevelName: String, currentLevel: String) { shown += "lower $index" }
            override fun getHostContext() = main
            override fun showHigherLevel(messageId: Int, index: Int, nextLevelName: String, currentLevel: String) { shown += "higher $index" }
        })
        // 29 suggests lower, 30 and 79 keep the level, and 80 suggests higher, so the bands change
        // between 29 and 30 and between 79 and 80.
        listOf(29, 30, 79, 80).forEach { presenter.submitScore(100, it) }
        assertEquals(listOf("lower 0", "keep", "keep", "higher 2"), shown)
    }
}
