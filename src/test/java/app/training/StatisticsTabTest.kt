/*
 * Fills the Realm with twelve progresses and a visit before each test, then opens the statistics
 * tab and checks its figures, its problem-word list, a training round over the problem words and
 * the day grid. Ten of the words have every exercise done and two carry a training error; all are
 * due today with score 90 000. idle() runs two seconds so that the tab's delayed work completes.
 * Training is driven by chooseRightly, which answers each page from the feed's trainingCache and
 * moves the pager forward by hand.
 */
package app.training

import android.Manifest
import android.os.Looper
import android.preference.PreferenceManager
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.daldano.domain.model.FeedSteps
import com.eldanix.study.vocabulary.presentation.feed.problem_words.how_it_works.HowItWorksActivity
import com.eldanix.study.vocabulary.presentation.main.MainActivity
import com.learn.english.study.vocabulary.memories.R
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
import org.robolectric.shadows.ShadowTextToSpeech
import java.time.Duration
import java.util.Date
import java.util.Locale

/** The statistics tab as a user opens it from MainActivity's bottom navigation, after some training. */
@RunWith(RobolectricTestRunner::class)
class StatisticsTabTest {
    @get:Rule val ntp = LocalNtp()   // the subscription checks ask the time
    private lateinit var main: MainActivity
    private val app get() = RuntimeEnvironment.getApplication()

    @After fun resetRx() = RxJavaPlugins.reset()

    // Ten words learned today at 1.5 minutes each, two more still in training with errors; one visit today.
    @Before fun openStatistics() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        ShadowChoreographer.setPaused(true)
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putBoolean("isOnBoardingShowing", true).putBoolean("isTestComplete", true).commit()
        (app as com.quavatia.App).reconfigureRealm()   // the dictionary, as after onboarding
        val progresses = LearningProgressRepository()
        // take(12) keeps the query's order: indexes 0 to 9 become learned and 10 and 11 become
        // problem words, which gives the "2" checked later.
        Realm.getDefaultInstance().where(Word::class.java).findAll().take(12).forEachIndexed { i, word ->
            progresses.saveProgress(progresses.createProgress(word).apply {
                // allExercisesMask sets every exercise as done.
                if (i < 10) trainingProgress = LearningProgressRepository.allExercisesMask else trainingError = 1
                // An offset of 0 makes every word due today.
                nextTrainingDate = offsetDate(Date(), 0)
                score = 90_000.0
            })
        }
        VisitDateRepository().recordVisit(true)
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        // Tapping the item opens the statistics tab before each test runs.
        main.bottomNavigation.findViewById<View>(R.id.action_statistics).performClick()
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    private fun shown(): View = main.contentHolder.getChildAt(0)

    /**
     * Unlike the other tests, only VISIBLE TextViews are kept, so hidden labels cannot satisfy an
     * "in" check.
     */
    private fun texts(v: View) = views(v).filter { it is TextView && it.visibility == View.VISIBLE }
        .map { (it as TextView).text.toString() }

    private fun tab(id: Int) {
        main.bottomNavigation.findViewById<View>(id).performClick()
        idle()
    }

    @Test fun theTabShowsTheBlocksAndItsListPlaysAProblemWord() {
        assertTrue(shown() is FeedView)
        tab(R.id.action_tasks)
        tab(R.id.action_statistics)   // shown again: no animation, the figures at once
        val shownTexts = texts(shown())
        assertTrue("2" in shownTexts)    // words in training
        assertTrue("10 words this week" in shownTexts)
        assertTrue("20" in shownTexts)   // words per hour

        // The clickable text that starts with "2 " is the problem-word count, and tapping it
        // starts HowItWorksActivity.
        views(shown()).first { it is TextView && it.text.startsWith("2 ") && it.hasOnClickListeners() }.performClick()
        // The list activity is built from the intent the tap started.
        val list = Robolectric.buildActivity(HowItWorksActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        idle()
        val listTexts = texts(list.window.decorView)
        // findWithTrainingError returns the two problem words, and the list must show each of
        // them.
        val problems = LearningProgressRepository().findWithTrainingError().map { it.word!!.writing }
        assertTrue(listTexts.containsAll(problems))
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        views(list.window.decorView).first { it.id == R.id.item_layout }.performClick()
        idle()
        // The first item_layout is expected to speak problems[0], so list order follows the
        // repository's order.
        assertEquals(problems[0], shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).lastSpokenText)

        // The list's button must finish the list and leave the stepper on the problem-word
        // training step.
        views(list.window.decorView).first { it is android.widget.Button && it.hasOnClickListeners() }.performClick()
        idle()
        assertTrue(list.isFinishing)
        assertEquals(FeedSteps.PROBLEM_WORDS_STATISTIC_SHOW_TRAINING, main.feedPresenter.stepper.currentStep)
    }

    // Taps the right translation on the choose screen's page, or "next" past its list of the words.
    private fun chooseRightly(v: TrainingLayoutFull) {
        val pager = views(v).filterIsInstance<ViewPager>()[0]
        // getPageAt returns null for a page with no question, the list of words, which is then
        // passed by its last visible clickable view.
        val page = (pager.adapter as StagePagerAdapter).getPageAt(pager.currentItem)
        if (page == null) views(v).last { it.hasOnClickListeners() && it.visibility == View.VISIBLE }.performClick()
        else {
            // The word is the today item whose writing appears among the page's visible texts.
            val word = main.feedPresenter.trainingCache.todayItems.map { it.word!! }.first { it.writing in texts(page) }
            views(page).first { it.hasOnClickListeners() && (it as? TextView)?.text?.toString() == word.translation }.performClick()
        }
        idle()
        v.presenter.resetIfRequested(true)   // as the pager's settle callback; computeScroll stands for a drawn frame
        views(v).filterIsInstance<ViewPager>().forEach { it.computeScroll(); it.computeScroll() }
        idle()
    }

    @Test fun trainingTheProblemWordsFromTheTabReturnsToIt() {
        val repo = LearningProgressRepository()   // six problem words: a round of four, then one of two
        // drop(12) skips the words set up before the test, so four more problem words join the two
        // for six.
        Realm.getDefaultInstance().where(Word::class.java).findAll().drop(12).take(4)
            .forEach { repo.saveProgress(repo.createProgress(it).apply { trainingError = 1 }) }
        val problems = repo.findWithTrainingError().map { it.word!!.id }.toSet()
        // The first clickable Button on the statistics screen starts the problem-word training.
        views(shown()).first { it is android.widget.Button && it.hasOnClickListeners() }.performClick()
        idle()
        val stepper = main.feedPresenter.stepper
        // The checkpoint is taken before training, and the stepper must be back on it after
        // quitting.
        val checkpoint = stepper.checkpointStep
        assertEquals(FeedSteps.PROBLEM_WORDS_STATISTIC_SHOW_TRAINING, stepper.currentStep)
        val asked = mutableSetOf<Long>()
        repeat(20) {   // two word lists and six questions, and no more
            // return@repeat only skips the current iteration, so once the screen stops being a
            // training screen every remaining iteration does nothing.
            if (shown() !is TrainingLayoutFull) return@repeat
            asked += main.feedPresenter.trainingCache.todayItems.map { it.word!!.id }
            chooseRightly(shown() as TrainingLayoutFull)
        }
        // The ids are collected as a set over all rounds, so equality shows every problem word was
        // asked and no other.
        assertEquals(problems, asked)   // every round's words are asked
        assertTrue(shown() is ResultSummaryView)
        views(shown()).last { it.hasOnClickListeners() }.performClick()   // quit
        idle()
        assertTrue(shown() is FeedView)
        // selectedItemId shows that the bottom navigation returned to the statistics tab.
        assertEquals(R.id.action_statistics, main.bottomNavigation.selectedItemId)
        assertEquals(checkpoint, stepper.currentStep)
    }

    @Test @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun theDayGridShowsTwoWeeksInTheNativeLanguageOnceNoProblemWordIsLeft() {
        // Clearing every training error leaves no problem words, and moving the visits back 7 days
        // makes the first visit a week old.
        Realm.getDefaultInstance().executeTransaction { r ->
            r.where(WordTraining::class.java).findAll().forEach { it.trainingError = 0 }   // the problem words put right
            r.where(VisitDate::class.java).findAll().forEach { it.date = Date(it.date!!.time - 7 * 86_400_000L) }   // first visit a week ago
        }
        // A new visit today means the visits span one week.
        VisitDateRepository().recordVisit(true)
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("nativeLanguage", "es-rES").commit()   // Spanish (Spain)
        // A new activity is built so that it reads the native language set just before.
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        tab(R.id.action_statistics)
        (shown() as FeedView).fullScroll(View.FOCUS_DOWN)   // the user scrolls down to the grid
        idle()
        val grid = views(shown()).filterIsInstance<RecyclerView>().single()
        // The adapter holds 14 days, and all 14 are laid out as children on the fixed screen size.
        assertEquals(14, grid.adapter!!.itemCount)
        assertEquals(14, grid.childCount)
        (0 until grid.childCount).forEach { whole(grid.getChildAt(it)) }
        // %ta formats the abbreviated weekday name in the given locale.
        assertTrue(String.format(Locale("es"), "%ta", Date()) in texts(grid))   // today's weekday, in Spanish
    }
}
