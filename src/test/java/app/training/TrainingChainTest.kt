/*
 * Plays MainActivity's daily feed under Robolectric the way a user taps it, then checks the step
 * sequence and the WordTraining progress stored in Realm. A test sets preferences and the level,
 * opens the activity with open() and wraps the stepper's handler map with record() so every step
 * looked up is logged. playDay then picks an action for whichever view is shown. RxJava io work
 * runs on the calling thread through trampoline, and with the choreographer paused, main-thread
 * work runs when idle() advances the looper. nextDay shifts stored dates back to simulate the
 * following day.
 */
package app.training

import android.os.Looper
import android.preference.PreferenceManager
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.daldano.domain.model.FeedSteps
import com.daldano.domain.model.FeedSteps.*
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration
import java.util.Date

/** The first day's feed run through: choosing words, the intensive training with its mistake round, saved progress, the day's end. */
@RunWith(RobolectricTestRunner::class)
class TrainingChainTest {
    @get:Rule val realm = RealmTestRule()
    @get:Rule val ntp = LocalNtp()   // the subscription checks ask the time
    private lateinit var main: MainActivity
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())

    /**
     * Undoes the io scheduler hook that every test installs, so no later test inherits trampoline
     * scheduling.
     */
    @After fun resetRx() = RxJavaPlugins.reset()

    /**
     * Advances the paused main looper's clock by 3 s, running every posted task due within it; the
     * offer and paywall screens need longer waits and idle the looper themselves.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
    private fun shown(): View = main.contentHolder.getChildAt(0)
    private fun <T> all(v: View, f: (View) -> T?): List<T> = views(v).mapNotNull(f)
    /**
     * Only the view's own visibility is checked, and results come in tree order, which the first
     * and last picks below rely on.
     */
    private fun clickables(v: View) = all(v) { it.takeIf { it.hasOnClickListeners() && it.visibility == View.VISIBLE } }

    private fun texts(v: View) = all(v) { (it as? TextView)?.text?.toString() }

    // Taps the right (or a wrong) variant on the page the choose screen shows.
    private fun choose(feed: FeedPresenter, right: Boolean) {
        val pager = all(shown()) { it as? ViewPager }[0]
        val page = (pager.adapter as StagePagerAdapter).getPageAt(pager.currentItem)
            ?: return clickables(shown()).last().performClick().let { idle() }   // the word list first: "next"
        // The question word is the one of today's words whose writing and translation both appear
        // on the page.
        val word = feed.trainingCache.todayItems.map { it.word!! }.first { texts(page).contains(it.writing) && texts(page).contains(it.translation) }
        val answers = listOf(word.writing, word.translation)
        // With right true this taps the first variant whose text is the word's writing or
        // translation; with false, it taps the first clickable showing neither.
        clickables(page).first { ((it as? TextView)?.text?.toString() in answers) == right }.performClick()
        idle()
    }

    // The question pager moves on without a scroll-state change, so the presenter's answer lock is
    // released here as the pager's settle callback does (resetIfRequested(true)).
    private fun settle(p: BaseTrainingPresenter<*>) { p.resetIfRequested(true); idle() }

    // Taps the letter tiles in the order of the word they spell.
    private fun spell(feed: FeedPresenter) {
        fun tiles() = clickables(shown()).filter { (it as? TextView)?.text?.length == 1 }
        // Sorted tile letters identify the word as an anagram: tiles t, a, c sort to a, c, t,
        // which matches cat. If two of today's words share their letters, the first one wins.
        val letters = tiles().map { (it as TextView).text.toString() }.sorted()
        val word = feed.trainingCache.todayItems.map { it.word!!.writing }.first { w -> w.map { it.toString() }.sorted() == letters }
        // Tiles are collected again before each tap, since a tap can change what the screen
        // offers, and a repeated letter is tapped on the first tile showing it.
        for (c in word) { tiles().first { (it as TextView).text.toString() == c.toString() }.performClick(); idle() }
    }

    // Types the word in (the manual mode of later days) and taps "answer".
    private fun type(v: TrainingView) {
        // The expected word is read by reflection from BaseTrainingPresenter's private currentWord
        // field, not from the screen.
        val word = BaseTrainingPresenter::class.java.getDeclaredField("currentWord").apply { isAccessible = true }.get(v.presenter) as Word
        all(v) { it as? EditText }.forEach { it.setText(word.writing) }
        tapText(v, R.string.label_training_answer)
    }

    // Answers the repetition question shown: right, or wrong for the word given.
    private fun review(feed: FeedPresenter, wrong: String) {
        val pager = all(shown()) { it as? ViewPager }[0]
        // The word asked is today's item at the pager's current index, so the pager's order must
        // follow todayItems.
        val word = feed.trainingCache.todayItems[pager.currentItem].word!!
        // The page is found by its text, because the pager's children are not kept in page order.
        val page = (0 until pager.childCount).map { pager.getChildAt(it) }.first { texts(it).contains(word.writing) }
        // The inequality works as exclusive or: for any word but wrong it taps the variant equal
        // to the translation, and for wrong it taps the first other variant.
        all(page) { it as? AutoSizeTextView }.first { (it.text.toString() == word.translation) != (word.writing == wrong) }.performClick()
        idle()
    }

    private fun tapText(v: View, id: Int) = clickables(v).first { (it as? TextView)?.text?.toString() == v.getLocalizedString(id) }.performClick().also { idle() }

    // Taps "learn" on the card the pager shows.
    private fun learnShownCard(): Word {
        val pager = all(shown()) { it as? ViewPager }[0]
        val word = (pager.adapter as WordsPagerAdapter).getWord(pager.currentItem)
        // The current card is found by the word's translation, since the pager also holds
        // neighbouring cards.
        val card = all(pager) { it as? WordCardView }.first { c -> all(c) { (it as? TextView)?.text?.toString() }.contains(word.translation) }
        clickables(card)[1].performClick()
        idle()
        return word
    }

    // Runs the day's feed as the user taps it, to the day-over screen or at most 300 steps: every choice right but the
    // intensive training's first wrongChoices, the listening "don't know", the reviews right but of the word wrongReview.
    private fun playDay(feed: FeedPresenter, steps: MutableList<FeedSteps>, chosenToday: MutableList<Word>, wrongChoices: Int = 0, wrongReview: String = "") {
        // Counts the wrong answers still to give, and it drops only on intensive training screens,
        // because the || stops before wrong-- elsewhere. With wrongChoices 1, the first intensive
        // choice tests 1 <= 0, which is false, so it is answered wrong and the count becomes 0.
        // Every later choice is right.
        var wrong = wrongChoices
        // Each pass adds one entry to steps, so the cap of 300 ends the loop even if the feed
        // stops moving; the handler lookups that record logs also land in steps, hence the
        // distinct() in the assertions.
        while (shown() !is DayOverView && steps.size < 300) {
            steps += feed.stepper.currentStep
            when (val v = shown()) {
                is ChooseWordsView -> { val forToday = feed.stepper.currentStep == SHOW_CHOOSE_WORDS_FOR_TODAY; learnShownCard().let { if (forToday) chosenToday += it } }
                is ChoiceOfTwoView -> review(feed, wrongReview)
                is TrainingLayoutFull -> { choose(feed, feed.stepper.currentStep != INTENSIVE_SHOW_TRAINING || wrong-- <= 0); settle(v.presenter) }
                is TrainingView -> { if (clickables(v).any { (it as? TextView)?.text?.length == 1 }) spell(feed) else type(v); settle(v.presenter) }
                is ConstructWordView -> { v.presenter.showAnswer(); idle(); settle(v.presenter) }   // the heard word: "don't know"
                is LessonStartView -> { onScreen(v, main.getString(R.string.feed_btn_begin)).performClick(); idle() }   // the intensive intro
                is PaywallView -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))   // the store's answer lets a paying user through
                is ForeverOfferView -> { clickables(v).first().performClick(); idle() }   // the paying user's lifetime offer: closed at its corner
                is GiftOfferView -> { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7)); clickables(v).last().performClick(); idle() }   // "skip", shown after 7 s
                is ProblemWordsIntroView -> tapText(v, R.string.problem_words_intro_btn_later)
                is BadResultView -> tapText(v, R.string.repetition_training_bad_result_btn_no)
                else -> { (clickables(v).lastOrNull() ?: error("${v.javaClass.simpleName} at ${feed.stepper.currentStep} after ${steps.distinct()}")).performClick(); idle() }
            }
        }
    }

    // Moves every stored visit and repetition date one day back, so that today is the next day.
    private fun nextDay() = Realm.getDefaultInstance().run {
        // One transaction moves every VisitDate and every WordTraining's lastTrainingDate back
        // 86_400_000 ms, which is 24 hours, so what was today counts as yesterday when the
        // activity is opened again.
        beginTransaction()
        where(VisitDate::class.java).findAll().forEach { it.date = Date(it.date!!.time - 86_400_000L) }
        where(WordTraining::class.java).findAll().forEach { it.lastTrainingDate = Date(it.lastTrainingDate!!.time - 86_400_000L) }
        commitTransaction()
    }

    // Records every step the stepper starts or finishes (each looks up its handler).
    @Suppress("UNCHECKED_CAST")
    private fun record(feed: FeedPresenter, steps: MutableList<FeedSteps>) {
        // Swaps the stepper's private stepHandlers map for a HashMap subclass built as a copy of
        // it, whose get also appends the key, so each handler lookup is logged, repeats included.
        val f = StepNavigator::class.java.getDeclaredField("stepHandlers").apply { isAccessible = true }
        // The copy holds only the bindings present at this moment, which is why the third test
        // registers its extra binding before calling record.
        f.set(feed.stepper, object : HashMap<FeedSteps, FeedStepBinding>(f.get(feed.stepper) as HashMap<FeedSteps, FeedStepBinding>) {
            override fun get(key: FeedSteps) = super.get(key).also { steps += key }
        })
    }

    private fun open(): FeedPresenter {
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        main.windowVisible()
        idle()
        return main.feedPresenter
    }

    @Test fun firstDayChoosesWordsTrainsThemWithAMistakeRoundAndSavesTheirProgress() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        ShadowChoreographer.setPaused(true)
        prefs.edit().putBoolean("isOnBoardingShowing", true).putBoolean("isTestComplete", true).putInt("learningWordsInDayCount", 4).commit()
        UserManager().updateUserLevel(1)      // what the onboarding's level test leaves
        TopicRepository().selectTopicsForLevel(1)
        val feed = open()
        val steps = mutableListOf<FeedSteps>()
        record(feed, steps)
        playDay(feed, steps, mutableListOf(), wrongChoices = 1)   // the day-finish tutorial and offer follow the training
        // Steps are listed in the order they were first reached; the light training here has no
        // mistake round, while the intensive one does.
        assertEquals(listOf(SHOW_CHOOSE_WORDS_FOR_TODAY, PROCESS_WORDS_CHOSEN_TODAY_FOR_TODAY, SHOW_LIGHT_TRAINING_FOR_WORDS_CHOSEN_TODAY_FOR_TODAY_INTRO,
            LIGHT_TRAINING_INITIALIZE, LIGHT_TRAINING_PREPARE_TRAINING, LIGHT_TRAINING_SHOW_TRAINING, LIGHT_TRAINING_UPDATE_STATUS,
            LIGHT_TRAINING_SHOW_RESULTS, LIGHT_TRAINING_FINISH, CHECK_WORDS_CHOSEN_FOR_TOMORROW,
            SHOW_CHOOSE_WORDS_FOR_TOMORROW_INTRO, SHOW_CHOOSE_WORDS_FOR_TOMORROW, PROCESS_WORDS_CHOSEN_TODAY_FOR_TOMORROW,
            PREPARE_INTENSIVE_TRAINING, SHOW_INTENSIVE_TRAINING_INTRO, INTENSIVE_INITIALIZE, INTENSIVE_PREPARE_TRAINING, INTENSIVE_SHOW_TRAINING,
            INTENSIVE_CHECK_TRAINING_STATE, INTENSIVE_SHOW_MISTAKE_TRAINING, INTENSIVE_CHECK_FIRST_RESULTS, INTENSIVE_SHOW_TOTAL_TRAINING_RESULTS,
            INTENSIVE_FINISH, CHECK_DAY_FINISH, SHOW_TUTORIAL_FIRST_PART, SHOW_TUTORIAL_SECOND_PART, SHOW_SUBSCRIPTION_OFFER,
            CHECK_PROBLEMS_WORDS, CHECK_WORDS_FOR_FAST_BRAIN, CHECK_SUBSCRIPTION_TOMORROW, SHOW_DAY_IS_OVER), steps.distinct())
        assertTrue(shown() is DayOverView)
        assertTrue(VisitDateRepository().getVisitFlag(offsetDate(Date(), 0)))   // the day is marked over
        val all = Realm.getDefaultInstance().where(WordTraining::class.java).findAll()
        assertEquals(8, all.size)   // four chosen for today, four for tomorrow
        // Only the four words trained today have nonzero progress, while the four chosen for
        // tomorrow stay at 0.
        val saved = all.filter { it.trainingProgress != 0L }
        assertEquals(4, saved.size)
        // Choose translation (corrected in the mistake round), choose word and write translation done;
        // the listening "don't know" stays an error; learning time is added.
        saved.forEach { assertEquals(listOf(1, 2, 3), (0..4).filter(it.trainingProgressBits::get)); assertTrue(it.trainingErrorBits.get(4)); assertTrue(it.score > 0) }
        nextDay()
        val next = open()
        // startStep is called directly, without playing the screens before it, to check only where
        // the problem-words check leads.
        next.stepper.startStep(CHECK_PROBLEMS_WORDS)   // on the next visit the error words are problem words
        assertEquals(SHOW_PROBLEMS_WORDS_INTRO, next.stepper.currentStep)
    }

    @Test fun fourDaysTrainTheWordsChosenOnDayOneThenReviewEachOnItsScheduleAndEveryDayEnds() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        ShadowChoreographer.setPaused(true)
        prefs.edit().putBoolean("isOnBoardingShowing", true).putBoolean("isTestComplete", true).putInt("learningWordsInDayCount", 2)
            .putBoolean("isRateUsAsked", true).commit()
        UserManager().updateUserLevel(1)
        TopicRepository().selectTopicsForLevel(1)
        val repo = LearningProgressRepository()
        val today = mutableListOf<Word>()   // the words chosen on day 1 for day 1
        fun progress(w: Word) = repo.findProgressesByIds(listOf(w.id)).single()
        store().pay("subscription_year", "P1Y", 0)   // visits 3 and 4 pass the paywall as a paying user's do
        for (day in 1..4) {
            val feed = open()
            val steps = mutableListOf<FeedSteps>()
            record(feed, steps)
            // On the first day, today fills with the two words chosen for day 1; from then on its
            // first word is the one every review answers wrong.
            playDay(feed, steps, today, wrongReview = today.firstOrNull()?.writing ?: "")
            assertTrue("day $day: ${steps.takeLast(12)}", shown() is DayOverView)
            // Progress is looked up again after each day, because the stored record changes while
            // the day is played.
            val (wrong, right) = today[0] to progress(today[1])
            when (day) {
                1 -> {
                    assertEquals(2, today.size)
                    today.forEach { assertEquals(listOf(1, 2, 3), (0..4).filter(progress(it).trainingProgressBits::get)); assertTrue(progress(it).score > 0) }
                    // every choice was right: no word carries a choose-translation error (only the listening "don't know")
                    repo.findProgressesByIds().forEach { assertEquals(false, it.trainingErrorBits.get(1)) }
                }
                2 -> {
                    assertEquals(1L, right.trainingPenalty); assertEquals(offsetDate(Date(), 1), right.lastTrainingDate)
                    // answered wrong, it moves on in the schedule too and is marked a problem word (the repetition's error bit)
                    assertEquals(1L, progress(wrong).trainingPenalty); assertTrue(progress(wrong).trainingErrorBits.get(0))
                    // the words chosen on day 1 for tomorrow get their light training, not the review
                    assertTrue(SHOW_LIGHT_TRAINING_FOR_WORDS_CHOSEN_FROM_PAST_FOR_TODAY_INTRO in steps)
                }
                // The right word's penalty climbs by one per due review: 1 after day 2, 2 after
                // day 3, and still 2 after day 4, when it is not due.
                3 -> { assertEquals(2L, right.trainingPenalty); assertEquals(offsetDate(Date(), 5), right.lastTrainingDate) }
                4 -> assertEquals(2L, right.trainingPenalty)
            }
            nextDay()
        }
    }

    @Test fun pastWordsDueOnALaterDayGetTheLightTrainingWithAMistakeRoundAndTheirLearningTimeSaved() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        ShadowChoreographer.setPaused(true)
        prefs.edit().putBoolean("isOnBoardingShowing", true).putBoolean("isTestComplete", true).putInt("learningWordsInDayCount", 4).commit()
        VisitDateRepository().recordVisit(true)
        val repo = LearningProgressRepository()   // four words saved and repeated once: due the next day
        val ids = Realm.getDefaultInstance().where(Word::class.java).findAll().take(4).onEach { repo.saveProgress(repo.createProgress(it)) }.map { it.id }
        repo.findProgressesByIds(ids).forEach { repo.markRepeated(it) }
        nextDay()
        val feed = open()
        // Registered before record, so the wrapped copy includes this binding, whose callbacks
        // ignore any result.
        feed.stepper.registerStep(FeedStepBinding(CHECK_WORDS_CHOSEN_FOR_TOMORROW, object : FeedCallback {
            override fun onResult(result: Map<String, Any>) {}
            override fun onFailure(error: Map<String, Any>) {}
        }))
        val steps = mutableListOf<FeedSteps>()
        record(feed, steps)
        // Jumps in at the past-words check by setting the step directly and finishing it, which
        // skips the screens that lead to it.
        feed.stepper.currentStep = CHECK_WORDS_CHOSEN_FROM_PAST_FOR_TODAY
        feed.stepper.finishStep()
        idle()
        // Decremented on every TrainingLayoutFull visit. The word list consumes the 2 <= 0 test,
        // which is false, leaving 1. The first question tests 1 <= 0 and is answered wrong, and
        // from 0 on every answer is right.
        var wrong = 2   // past the word list, then one wrong choice
        while (feed.stepper.currentStep != CHECK_WORDS_CHOSEN_FOR_TOMORROW && steps.size < 200) {
            when (val v = shown()) {
                is TrainingLayoutFull -> { choose(feed, wrong-- <= 0); settle(v.presenter) }   // one wrong choice
                else -> { clickables(v).last().performClick(); idle() }
            }
        }
        assertEquals(listOf(CHECK_WORDS_CHOSEN_FROM_PAST_FOR_TODAY, SHOW_LIGHT_TRAINING_FOR_WORDS_CHOSEN_FROM_PAST_FOR_TODAY_INTRO,
            LIGHT_TRAINING_INITIALIZE, LIGHT_TRAINING_PREPARE_TRAINING, LIGHT_TRAINING_SHOW_TRAINING, LIGHT_TRAINING_UPDATE_STATUS,
            LIGHT_TRAINING_SHOW_MISTAKES_TRAINING, LIGHT_TRAINING_SHOW_RESULTS, LIGHT_TRAINING_FINISH, CHECK_WORDS_CHOSEN_FOR_TOMORROW),
            steps.distinct())
        repo.findProgressesByIds(ids).forEach { assertTrue(it.score > 0) }   // the learning time saved
    }
}
