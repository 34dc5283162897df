/*
 * Robolectric tests that drive MainActivity's feed through its end-of-day steps. open() seeds
 * preferences and past visits and starts the activity. progresses() writes word progress, and
 * shiftDays() ages stored dates so that a later day can be simulated. stopAt() halts the stepper
 * at chosen steps, and finish() pushes it through one step. The UI helpers find views on the shown
 * screen and click answers, idling the paused main looper so that posted and delayed work runs.
 */
package app.training

import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.support.v4.view.ViewPager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.eldanix.study.vocabulary.presentation.trainings.AutoSizeTextView
import com.daldano.domain.model.FeedSteps
import com.daldano.domain.model.FeedSteps.*
import com.daldano.domain.model.TrainingExercise
import com.eldanix.study.vocabulary.presentation.main.MainActivity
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration
import java.util.Date

/** The trainings at the end of the day, as the feed runs them on days and progress the test writes. */
@RunWith(RobolectricTestRunner::class)
class DayEndTrainingsTest {
    /**
     * Set by open(); any helper that uses main or feed before open() throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var main: MainActivity
    private lateinit var feed: FeedPresenter
    /**
     * A getter, so each use fetches the default SharedPreferences of the current Robolectric
     * application.
     */
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
    /**
     * The test's own repository instance. Progress written through it is what the feed later
     * trains, and saved() reads the feed's writes back through it.
     */
    private val repo = LearningProgressRepository()
    @get:Rule val realm = RealmTestRule()   // the dictionary
    @get:Rule val ntp = LocalNtp()   // the subscription checks ask the time

    /**
     * Removes the trampoline IO handler that open() installed, so later tests get RxJava's normal
     * schedulers back.
     */
    @After fun resetRx() = RxJavaPlugins.reset()

    // Opens the app on the day of visit n (as FeedDayRulesTest), four words a day.
    private fun open(n: Int) {
        // Trampoline runs IO-scheduled work at once on the calling thread, so the loads the
        // activity starts finish within the looper idles.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        // With the choreographer paused, frame callbacks run only as the main looper's clock is
        // advanced, which idle() and turn() do.
        ShadowChoreographer.setPaused(true)
        // commit(), unlike apply(), writes before returning, so the activity built below already
        // sees these values.
        prefs.edit().putBoolean("isOnBoardingShowing", true).putBoolean("isTestComplete", true)
            .putInt("learningWordsInDayCount", 4).commit()
        // Each pass records a visit and then ages everything by a day. open(3) leaves visits two
        // days and one day back; open(1) adds none.
        repeat(n - 1) { VisitDateRepository().recordVisit(true); shiftDays(1) }
        // setup() takes the activity through create, start, resume and visible before returning
        // it.
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        // Read only after idle(), once the startup work posted to the main looper has run.
        feed = main.feedPresenter
    }

    // Moves every visit and progress date back by the given days, so that the test's today comes later.
    private fun shiftDays(days: Int) = Realm.getDefaultInstance().run {
        // 86,400,000 ms is one day, so days = 2 moves a date back by 172,800,000 ms. Null dates
        // stay null, and the Long literal keeps the product from overflowing Int.
        val back = { d: Date? -> d?.let { Date(it.time - days * 86_400_000L) } }
        // Realm accepts these writes only inside a transaction; all the shifts commit together.
        beginTransaction()
        where(VisitDate::class.java).findAll().forEach { it.date = back(it.date) }
        where(WordTraining::class.java).findAll().forEach {
            // Both progress dates move with the visits, so any interval counted from them grows by
            // the same number of days.
            it.lastTrainingDate = back(it.lastTrainingDate); it.lastCheckDate = back(it.lastCheckDate)
        }
        commitTransaction()
    }

    // Progress for `count` dictionary words, saved as the app saves it, then changed by `change`.
    private fun progresses(count: Int, change: (WordTraining) -> Unit): List<WordTraining> {
        // The first count dictionary words in Realm's result order; if the dictionary holds fewer,
        // take() returns fewer.
        val words = Realm.getDefaultInstance().where(Word::class.java).findAll().take(count)
        words.forEach { repo.saveProgress(repo.createProgress(it)) }
        // Read back by id so that change works on stored progress. onEach returns the same list,
        // so callers get the items after change has run.
        return repo.findProgressesByIds(words.map { it.id }).onEach(change)
    }

    /**
     * Advances the paused main looper by two seconds, running everything due in that time.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    /**
     * The feed shows one screen at a time, as the first child of contentHolder.
     */
    private fun shown(): View = main.contentHolder.getChildAt(0)

    /**
     * Only buttons with click listeners count; index 0 and last() follow the order views()
     * returns.
     */
    private fun buttons() = views(shown()).filter { it is Button && it.hasOnClickListeners() }

    // Answers `count` questions of the shown choice screen, rightly unless the word is `wrong`; a drawn
    // frame, which ends the pager's scroll, is stood for by computeScroll (as ExerciseCheckingTest).
    private fun answer(words: List<Word>, count: Int, wrong: Long) = answer(words, count) { it.id == wrong }

    /**
     * The option clicked is the one whose text equals the translation exactly when the word is not
     * meant to be wrong. If wrong(word) is false, the translation is picked; if true, the first
     * other option is picked.
     */
    private fun answer(words: List<Word>, count: Int, wrong: (Word) -> Boolean) = repeat(count) {
        val pager = views(shown()).filterIsInstance<ViewPager>()[0]
        // Choice screens page through a StagePagerAdapter and the others through a
        // TrainingPagerAdapter. The !! fails the test at once if the current position has no page.
        val page = when (val a = pager.adapter) {
            is StagePagerAdapter -> a.getPageAt(pager.currentItem)
            else -> (a as TrainingPagerAdapter).getQuestionAt(pager.currentItem)
        }!!
        val texts = views(page).filterIsInstance<AutoSizeTextView>()   // the word, then its options
        // first{} throws if the shown word is not among words, so a question about an unexpected
        // word fails the test.
        val word = words.first { it.writing == texts[0].text.toString() }
        texts.drop(1).first { (it.text.toString() == word.translation) != wrong(word) }.performClick()
        turn()
    }

    private fun turn() {
        // Three seconds of looper time let the work an answer posts with a delay run before the
        // pager is settled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // Each pass looks up shown() again, so a screen that replaced the old one during the first
        // pass also has its pagers settled in the second.
        repeat(2) { views(shown()).filterIsInstance<ViewPager>().forEach { it.computeScroll(); it.computeScroll() }; idle() }
    }

    /**
     * Reads the stored progress again; [0] throws if the id has none.
     */
    private fun saved(id: Long) = repo.findProgressesByIds(listOf(id))[0]

    private fun clickables(v: View) = views(v).filter { it.hasOnClickListeners() && it.visibility == View.VISIBLE }
    /**
     * Buttons and EditTexts are TextViews too, so their texts are gathered as well.
     */
    private fun texts(v: View) = views(v).mapNotNull { (it as? TextView)?.text?.toString() }

    // Answers the shown page of an intensive exercise rightly (choose as TrainingChainTest; a later day types the words),
    // then releases the presenter's answer lock as the pager's settle callback does.
    private fun answerRightly(v: View, p: BaseTrainingPresenter<*>) {
        // The words of the round now on screen, taken from the feed's cache.
        val words = feed.trainingCache.todayItems.map { it.word!! }
        if (v is TrainingLayoutFull) {
            val pager = views(v).filterIsInstance<ViewPager>()[0]
            val page = (pager.adapter as StagePagerAdapter).getPageAt(pager.currentItem)
                ?: return clickables(v).last().performClick().let { idle() }   // the word list first: "next"
            // The page is matched to the word whose writing and translation both appear on it.
            val w = words.first { texts(page).contains(it.writing) && texts(page).contains(it.translation) }
            // clickables() keeps only views with listeners, so the view tapped is the clickable
            // one that shows the writing or the translation.
            clickables(page).first { (it as? TextView)?.text?.toString() in listOf(w.writing, w.translation) }.performClick()
        } else {   // a later day types the word (answer mode); a dictation may lead in with a page of its own
            val pager = views(v).filterIsInstance<ViewPager>()[0]
            // The number of pages before the first word. Five pages for four words give a lead of
            // 1, so page 1 asks for words[0] and page 4 for words[3].
            val lead = pager.adapter!!.count - words.size
            if (pager.currentItem < lead) return pager.setCurrentItem(lead).let { idle() }   // swiped past the lead-in
            // Every EditText in the pager gets the writing of the word on the current page.
            views(pager).filterIsInstance<EditText>().forEach { it.setText(words[pager.currentItem - lead].writing) }
            clickables(v).last().performClick()   // "answer"
        }
        // Idling before and after the reset lets the answer's posted work run first and the next
        // page appear afterwards.
        idle()
        p.resetIfRequested(true)
        idle()
    }

    /**
     * Each step gets a binding whose callbacks do nothing, so when the stepper reaches it no
     * screen opens and currentStep stays there for the test to read.
     */
    private fun stopAt(vararg steps: FeedSteps) = steps.forEach {
        feed.stepper.registerStep(FeedStepBinding(it, object : FeedCallback {
            override fun onResult(result: Map<String, Any>) {}
            override fun onFailure(error: Map<String, Any>) {}
        }))
    }

    /**
     * Forces the stepper onto step, finishes it and returns where the feed went. With
     * CHECK_WORDS_FOR_FAST_BRAIN stopped, finish(CHECK_PROBLEMS_WORDS) returns that step whenever
     * problem words are skipped.
     */
    private fun finish(step: FeedSteps): FeedSteps {
        feed.stepper.currentStep = step
        feed.stepper.finishStep()
        idle()
        return feed.stepper.currentStep
    }

    /**
     * Four problem words on the first visit are skipped. Later, once one error is cleared, the
     * remaining three, fewer than the four words a day, are skipped too.
     */
    @Test fun problemWordsAreSkippedOnTheFirstVisitOrWhenFewerThanADay() {
        open(1)
        stopAt(CHECK_WORDS_FOR_FAST_BRAIN)
        // saveMistake on INTENSIVE_CHOOSE_TRANSLATION marks error bit 1, the bit the other tests
        // read.
        progresses(4) { repo.saveMistake(it, TrainingExercise.INTENSIVE_CHOOSE_TRANSLATION) }
        assertEquals(CHECK_WORDS_FOR_FAST_BRAIN, finish(CHECK_PROBLEMS_WORDS))
        // Ages everything by a day before the activity is opened again with no extra recorded
        // visits.
        shiftDays(1)
        open(1)   // the second visit
        stopAt(CHECK_WORDS_FOR_FAST_BRAIN)
        repo.switchExercise(repo.findWithTrainingError()[0], TrainingExercise.INTENSIVE_CHOOSE_TRANSLATION)
        assertEquals(3, repo.findWithTrainingError().size)
        assertEquals(CHECK_WORDS_FOR_FAST_BRAIN, finish(CHECK_PROBLEMS_WORDS))
    }

    /**
     * Eight problem words on the second visit are trained in two rounds of four. words[0] is
     * answered wrong in whichever round holds it.
     */
    @Test fun problemWordsOnALaterDayAreTrainedAndTheRightAnswersSaved() {
        open(2)
        stopAt(CHECK_WORDS_FOR_FAST_BRAIN)
        val words = progresses(8) { repo.saveMistake(it, TrainingExercise.INTENSIVE_CHOOSE_TRANSLATION) }.map { it.word!! }
        assertEquals(SHOW_PROBLEMS_WORDS_INTRO, finish(CHECK_PROBLEMS_WORDS))
        assertTrue(shown() is ProblemWordsIntroView)
        buttons()[0].performClick()
        idle()
        assertEquals(PROBLEM_WORDS_SHOW_TRAINING, feed.stepper.currentStep)
        assertTrue(shown() is TrainingLayout)   // the choose-translation exercise the words failed
        val first = feed.trainingCache.todayItems.map { it.word!!.id }.toSet()
        assertEquals(4, first.size)   // a round of four words
        buttons()[0].performClick()   // past the list of the words
        turn()
        answer(words, 4, wrong = words[0].id)
        assertEquals(PROBLEM_WORDS_SHOW_TRAINING, feed.stepper.currentStep)   // the second round: the other four words
        // The second round holds exactly the four words the first did not: eight ids minus the
        // first four.
        assertEquals(words.map { it.id }.toSet() - first, feed.trainingCache.todayItems.map { it.word!!.id }.toSet())
        answer(words, 4, wrong = words[0].id)
        assertEquals(PROBLEM_WORDS_SHOW_RESULTS, feed.stepper.currentStep)
        assertTrue(shown() is ResultSummaryView)
        // Bit 1 belongs to INTENSIVE_CHOOSE_TRANSLATION, the exercise saveMistake marked.
        assertTrue(saved(words[0].id).trainingErrorBits[1])   // a wrong answer leaves the error
        words.drop(1).forEach { assertEquals(0L, saved(it.id).trainingError); assertTrue(saved(it.id).trainingProgressBits[1]) }
        buttons().last().performClick()   // quit
        idle()
        assertEquals(CHECK_WORDS_FOR_FAST_BRAIN, feed.stepper.currentStep)
    }

    // Five problem words: the round of four all wrong, the last word right; 1 of 5 is a poor result.
    @Test fun problemWordsResultsWeighTheWordsOfEveryRound() {
        open(2)
        val words = progresses(5) { repo.saveMistake(it, TrainingExercise.INTENSIVE_CHOOSE_TRANSLATION) }.map { it.word!! }
        assertEquals(SHOW_PROBLEMS_WORDS_INTRO, finish(CHECK_PROBLEMS_WORDS))
        buttons()[0].performClick()
        idle()
        buttons()[0].performClick()   // past the list of the words
        turn()
        // Every answer in the round of four is wrong; the single word of the next round is then
        // answered rightly.
        answer(words, 4) { true }
        answer(words, 1) { false }
        assertEquals(PROBLEM_WORDS_SHOW_RESULTS, feed.stepper.currentStep)
        // The begin-again text, looked up by its string resource, is how the test recognises the
        // poor-result screen.
        assertTrue(texts(shown()).contains(main.getString(R.string.problem_words_result_btn_begin_again)))
    }

    @Test fun fastBrainWordsDueTodayRunTheFastBrainTraining() {
        open(2)
        stopAt(CHECK_SUBSCRIPTION_TOMORROW)
        assertEquals(CHECK_SUBSCRIPTION_TOMORROW, finish(CHECK_WORDS_FOR_FAST_BRAIN))   // none learned
        val ids = progresses(5) { repo.markRepeated(it) }.map { it.id }   // repeated once: checked again in two days
        assertEquals(CHECK_SUBSCRIPTION_TOMORROW, finish(CHECK_WORDS_FOR_FAST_BRAIN))   // not yet due
        // Ageing the progress by two days makes all five words due.
        shiftDays(2)
        assertEquals(SHOW_FAST_BRAIN_INTRO, finish(CHECK_WORDS_FOR_FAST_BRAIN))
        assertTrue(shown() is FastBrainIntroView)
        assertEquals(ids.take(4), feed.preferences.selectedWords())   // 5 due: at most 4
        buttons()[0].performClick()
        idle()
        assertTrue(feed.trainingCache.wordsChosen)
        assertEquals(INTENSIVE_SHOW_TRAINING, feed.stepper.currentStep)
        assertEquals(ids.take(4).toSet(), feed.trainingCache.todayItems.map { it.progress.id }.toSet())
        main.windowVisible()
        val words = feed.trainingCache.todayItems.map { it.word!! }
        val steps = mutableListOf<FeedSteps>()
        // The loop runs until the feed reaches the stop step. The cap of 100 makes a screen that
        // never advances fail the assertion instead of hanging.
        while (feed.stepper.currentStep != CHECK_SUBSCRIPTION_TOMORROW && steps.size < 100) {
            steps += feed.stepper.currentStep
            // Each screen type is answered its own way; any other screen, such as a results page,
            // moves on through its last clickable view.
            when (val v = shown()) {
                is TrainingLayoutFull -> answerRightly(v, v.presenter)
                is TrainingView -> answerRightly(v, v.presenter)
                is ConstructWordView -> answerRightly(v, v.presenter)
                is ChoiceOfTwoView -> answer(words, 4, wrong = -1)   // the checking-words round
                else -> { clickables(v).last().performClick(); idle() }
            }
        }
        // distinct() keeps first appearances in order, so this checks the order in which the steps
        // came up, however often each one repeated.
        assertEquals(listOf(INTENSIVE_SHOW_TRAINING, INTENSIVE_SHOW_FIRST_RESULTS, INTENSIVE_SHOW_CHECKING_WORDS_TRAINING,
            INTENSIVE_SHOW_TOTAL_TRAINING_RESULTS), steps.distinct())
        assertEquals(CHECK_SUBSCRIPTION_TOMORROW, feed.stepper.currentStep)   // INTENSIVE_FINISH: words were chosen
        ids.take(4).map(::saved).forEach {
            // filter keeps the indices whose bit is set. Bits 1 to 4 set and bit 0 clear give [1,
            // 2, 3, 4], so DAILY_REPETITION's bit is untouched.
            assertEquals(listOf(1, 2, 3, 4), (0..4).filter(it.trainingProgressBits::get))   // every exercise right
            assertEquals(0L, it.trainingError)
            assertTrue(it.score > 0)   // learning time added
            assertEquals(2L, it.trainingCount)   // the next fast-brain step: checked again in a week
        }
        assertEquals(listOf(ids[4]), repo.findFastBrainDue().map { it.id })   // only the word left out is due
    }

    /**
     * Fixes the screen at 360 by 640 dp at xhdpi, so layout sizes are the same on every run.
     */
    @Test @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun repeatOnDayOverRunsTheFinalTrainingInBatchesAndSavesIt() {
        open(2)
        val saved = progresses(21) {}   // the day's new words: batches of 20 and 1
        // The feed is put on the day-over step directly instead of reaching it by finishing the
        // steps before it.
        feed.stepper.startStep(SHOW_DAY_IS_OVER)
        idle()
        onScreen(shown(), main.getString(R.string.feed_btn_want_repeat_again)).performClick()   // above the bottom bar
        idle()
        assertEquals(SHOW_FINAL_TRAINING_INTRO, feed.stepper.currentStep)
        assertTrue(shown() is FinalTrainingIntroView)
        onScreen(shown(), main.getString(R.string.final_training_intro_btn_yes)).performClick()   // in the 200 dp below the text
        idle()
        assertEquals(SHOW_FINAL_TRAINING, feed.stepper.currentStep)
        assertTrue(shown() is ChoiceOfTwoView)   // the fast two-option round
        val batch = feed.trainingCache.todayItems.map { it.progress.id }
        assertEquals(20, batch.size)
        assertTrue(saved.map { it.id }.containsAll(batch))
        // Only batch[0] is answered wrong; the other 19 are answered rightly.
        answer(saved.map { it.word!! }, 20, wrong = batch[0])
        assertEquals(SHOW_FINAL_TRAINING_INTERMEDIATE_RESULTS, feed.stepper.currentStep)
        assertTrue(shown() is FinalTrainingIntermediateResultsView)
        assertTrue(saved(batch[0]).trainingErrorBits[1])   // wrong: the exercise is enabled again
        batch.drop(1).forEach { assertTrue(saved(it).trainingProgressBits[1]) }   // right: done
        assertTrue(batch.all { saved(it).score > 0 })   // each answer's time is added
        // The one saved word left out of the first batch, still without progress.
        val last = saved.first { it.id !in batch }.id
        assertEquals(0L, saved(last).trainingProgress)
        buttons()[0].performClick()   // yes, the next batch
        idle()
        assertEquals(listOf(last), feed.trainingCache.todayItems.map { it.progress.id })
        // wrong = -1 matches no id, so the last word is answered rightly.
        answer(saved.map { it.word!! }, 1, wrong = -1)
        assertEquals(SHOW_FINAL_TRAINING_OVERALL_RESULTS, feed.stepper.currentStep)
        assertTrue(shown() is FinalTrainingOverallResultsView)
        assertTrue(saved(last).trainingProgressBits[1])
    }
}
