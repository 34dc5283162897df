package app.training

import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.daldano.domain.model.FeedSteps
import com.daldano.domain.model.FeedSteps.*
import com.daldano.domain.model.TrainingExercise
import com.eldanix.study.vocabulary.presentation.main.MainActivity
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration
import java.util.Date

/** The trainings at the end of the day, as the feed runs them on days and progress the test writes. */
@RunWith(RobolectricTestRunner::class)
class DayEndTrainingsTest {
    private lateinit var main: MainActivity
    private lateinit var feed: FeedPresenter
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
    private val repo = LearningProgressRepository()
    @get:Rule val realm = RealmTestRule()   // the dictionary

    @After fun resetRx() = RxJavaPlugins.reset()

    // Opens the app on the day of visit n (as FeedDayRulesTest), four words a day.
    private fun open(n: Int) {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        ShadowChoreographer.setPaused(true)
        prefs.edit().putBoolean("isOnBoardingShowing", true).putBoolean("isTestComplete", true)
            .putInt("learningWordsInDayCount", 4).commit()
        repeat(n - 1) { VisitDateRepository().recordVisit(true); shiftDays(1) }
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        feed = main.feedPresenter
    }

    // Moves every visit and progress date back by the given days, so that the test's today comes later.
    private fun shiftDays(days: Int) = Realm.getDefaultInstance().run {
        val back = { d: Date? -> d?.let { Date(it.time - days * 86_400_000L) } }
        beginTransaction()
        where(VisitDate::class.java).findAll().forEach { it.date = back(it.date) }
        where(WordTraining::class.java).findAll().forEach {
            it.lastTrainingDate = back(it.lastTrainingDate); it.lastCheckDate = back(it.lastCheckDate)
        }
        commitTransaction()
    }

    // Progress for `count` dictionary words, saved as the app saves it, then changed by `change`.
    private fun progresses(count: Int, change: (WordTraining) -> Unit): List<WordTraining> {
        val words = Realm.getDefaultInstance().where(Word::class.java).findAll().take(count)
        words.forEach { repo.saveProgress(repo.createProgress(it)) }
        return repo.findProgressesByIds(words.map { it.id }).onEach(change)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    private fun shown(): View = main.contentHolder.getChildAt(0)

    private fun views(v: View): List<View> = listOf(v) +
        ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: listOf())

    private fun buttons() = views(shown()).filter { it is Button && it.hasOnClickListeners() }

    private fun stopAt(vararg steps: FeedSteps) = steps.forEach {
        feed.stepper.registerStep(FeedStepBinding(it, object : FeedCallback {
            override fun onResult(result: Map<String, Any>) {}
            override fun onFailure(error: Map<String, Any>) {}
        }))
    }

    private fun finish(step: FeedSteps): FeedSteps {
        feed.stepper.currentStep = step
        feed.stepper.finishStep()
        idle()
        return feed.stepper.currentStep
    }

    @Test fun problemWordsAreSkippedOnTheFirstVisitOrWhenFewerThanADay() {
        open(1)
        stopAt(CHECK_WORDS_FOR_FAST_BRAIN)
        progresses(4) { repo.saveMistake(it, TrainingExercise.INTENSIVE_CHOOSE_TRANSLATION) }
        assertEquals(CHECK_WORDS_FOR_FAST_BRAIN, finish(CHECK_PROBLEMS_WORDS))
        shiftDays(1)
        open(1)   // the second visit
        stopAt(CHECK_WORDS_FOR_FAST_BRAIN)
        repo.switchExercise(repo.findWithTrainingError()[0], TrainingExercise.INTENSIVE_CHOOSE_TRANSLATION)
        assertEquals(3, repo.findWithTrainingError().size)
        assertEquals(CHECK_WORDS_FOR_FAST_BRAIN, finish(CHECK_PROBLEMS_WORDS))
    }

    @Test fun problemWordsOnALaterDayOpenTheirTraining() {
        open(2)
        stopAt(CHECK_WORDS_FOR_FAST_BRAIN)
        val words = progresses(4) { repo.saveMistake(it, TrainingExercise.INTENSIVE_CHOOSE_TRANSLATION) }.map { it.word!! }
        assertEquals(SHOW_PROBLEMS_WORDS_INTRO, finish(CHECK_PROBLEMS_WORDS))
        assertTrue(shown() is ProblemWordsIntroView)
        buttons()[0].performClick()
        idle()
        assertEquals(PROBLEM_WORDS_SHOW_TRAINING, feed.stepper.currentStep)
        assertTrue(shown() is TrainingLayout)   // the choose-translation exercise the words failed
        assertEquals(words.map { it.id }.toSet(), feed.trainingCache.todayItems.map { it.word!!.id }.toSet())
    }

    @Test fun fastBrainWordsDueTodayRunTheFastBrainTraining() {
        open(2)
        stopAt(CHECK_SUBSCRIPTION_TOMORROW)
        assertEquals(CHECK_SUBSCRIPTION_TOMORROW, finish(CHECK_WORDS_FOR_FAST_BRAIN))   // none learned
        val ids = progresses(5) { repo.markChosen(it) }.map { it.id }   // checked again in two days
        assertEquals(CHECK_SUBSCRIPTION_TOMORROW, finish(CHECK_WORDS_FOR_FAST_BRAIN))   // not yet due
        shiftDays(2)
        assertEquals(SHOW_FAST_BRAIN_INTRO, finish(CHECK_WORDS_FOR_FAST_BRAIN))
        assertTrue(shown() is FastBrainIntroView)
        assertEquals(ids.take(4), feed.preferences.selectedWords())   // 5 due: at most 4
        buttons()[0].performClick()
        idle()
        assertTrue(feed.trainingCache.wordsChosen)
        assertEquals(INTENSIVE_SHOW_TRAINING, feed.stepper.currentStep)
        assertEquals(ids.take(4).toSet(), feed.trainingCache.todayItems.map { it.progress.id }.toSet())
    }

    @Test fun repeatOnDayOverOpensTheFinalTraining() {
        open(2)
        val saved = progresses(2) {}   // the day's new words
        feed.stepper.startStep(SHOW_DAY_IS_OVER)
        idle()
        views(shown()).first { it.hasOnClickListeners() }.performClick()   // repeat
        idle()
        assertEquals(SHOW_FINAL_TRAINING_INTRO, feed.stepper.currentStep)
        assertTrue(shown() is FinalTrainingIntroView)
        views(shown()).filter { it.hasOnClickListeners() }[1].performClick()   // yes
        idle()
        assertEquals(SHOW_FINAL_TRAINING, feed.stepper.currentStep)
        assertTrue(shown() is ChoiceOfTwoView)   // the fast two-option round
        assertEquals(saved.map { it.id }.toSet(), feed.trainingCache.todayItems.map { it.progress.id }.toSet())
    }
}
