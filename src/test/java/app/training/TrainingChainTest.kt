package app.training

import android.os.Looper
import android.preference.PreferenceManager
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.TextView
import com.daldano.domain.model.FeedSteps
import com.daldano.domain.model.FeedSteps.*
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

/** The first day's feed run through: choosing words, the intensive training with its mistake round, saved progress, the day's end. */
@RunWith(RobolectricTestRunner::class)
class TrainingChainTest {
    @get:Rule val realm = RealmTestRule()
    @get:Rule val ntp = LocalNtp()   // the subscription checks ask the time
    private lateinit var main: MainActivity
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())

    @After fun resetRx() = RxJavaPlugins.reset()

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
    private fun shown(): View = main.contentHolder.getChildAt(0)
    private fun <T> all(v: View, f: (View) -> T?): List<T> = views(v).mapNotNull(f)
    private fun clickables(v: View) = all(v) { it.takeIf { it.hasOnClickListeners() && it.visibility == View.VISIBLE } }

    private fun texts(v: View) = all(v) { (it as? TextView)?.text?.toString() }

    // Taps the right (or a wrong) variant on the page the choose screen shows.
    private fun choose(feed: FeedPresenter, right: Boolean) {
        val pager = all(shown()) { it as? ViewPager }[0]
        val page = (pager.adapter as StagePagerAdapter).getPageAt(pager.currentItem)
            ?: return clickables(shown()).last().performClick().let { idle() }   // the word list first: "next"
        val word = feed.trainingCache.todayItems.map { it.word!! }.first { texts(page).contains(it.writing) && texts(page).contains(it.translation) }
        val answers = listOf(word.writing, word.translation)
        clickables(page).first { ((it as? TextView)?.text?.toString() in answers) == right }.performClick()
        idle()
    }

    // The question pager moves on without a scroll-state change, so the presenter's answer lock is
    // released here as the pager's settle callback does (resetIfRequested(true)).
    private fun settle(p: BaseTrainingPresenter<*>) { p.resetIfRequested(true); idle() }

    // Taps the letter tiles in the order of the word they spell.
    private fun spell(feed: FeedPresenter) {
        fun tiles() = clickables(shown()).filter { (it as? TextView)?.text?.length == 1 }
        val letters = tiles().map { (it as TextView).text.toString() }.sorted()
        val word = feed.trainingCache.todayItems.map { it.word!!.writing }.first { w -> w.map { it.toString() }.sorted() == letters }
        for (c in word) { tiles().first { (it as TextView).text.toString() == c.toString() }.performClick(); idle() }
    }

    // Taps "learn" on the card the pager shows.
    private fun learnShownCard() {
        val pager = all(shown()) { it as? ViewPager }[0]
        val word = (pager.adapter as WordsPagerAdapter).getWord(pager.currentItem)
        val card = all(pager) { it as? WordCardView }.first { c -> all(c) { (it as? TextView)?.text?.toString() }.contains(word.translation) }
        clickables(card)[1].performClick()
        idle()
    }

    // Moves every stored visit and repetition date one day back, so that today is the next day.
    private fun nextDay() = Realm.getDefaultInstance().run {
        beginTransaction()
        where(VisitDate::class.java).findAll().forEach { it.date = Date(it.date!!.time - 86_400_000L) }
        where(WordTraining::class.java).findAll().forEach { it.lastTrainingDate = Date(it.lastTrainingDate!!.time - 86_400_000L) }
        commitTransaction()
    }

    // Records every step the stepper starts or finishes (each looks up its handler).
    @Suppress("UNCHECKED_CAST")
    private fun record(feed: FeedPresenter, steps: MutableList<FeedSteps>) {
        val f = StepNavigator::class.java.getDeclaredField("stepHandlers").apply { isAccessible = true }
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

    @Test @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun firstDayChoosesWordsTrainsThemWithAMistakeRoundAndSavesTheirProgress() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        ShadowChoreographer.setPaused(true)
        prefs.edit().putBoolean("isOnBoardingShowing", true).putBoolean("isTestComplete", true).putInt("learningWordsInDayCount", 4).commit()
        UserManager().updateUserLevel(1)      // what the onboarding's level test leaves
        TopicRepository().selectTopicsForLevel(1)
        val feed = open()
        val steps = mutableListOf<FeedSteps>()
        record(feed, steps)
        var wrong = 1
        while (shown() !is DayOverView && steps.size < 300) {   // the day-finish tutorial and offer follow the training
            steps += feed.stepper.currentStep
            when (val v = shown()) {
                is ChooseWordsView -> learnShownCard()
                is TrainingLayoutFull -> { choose(feed, wrong-- <= 0); settle(v.presenter) }   // one wrong choice
                is TrainingView -> { spell(feed); settle(v.presenter) }   // the translation's word, by its letter tiles
                is TrainingView3 -> { v.presenter.showAnswer(); idle(); settle(v.presenter) }   // the heard word: "don't know"
                is LessonStartView -> { onScreen(v, main.getString(R.string.feed_btn_begin)).performClick(); idle() }   // the intensive intro
                is GiftOfferView -> { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7)); clickables(v).last().performClick(); idle() }   // "skip", shown after 7 s
                else -> { clickables(v).last().performClick(); idle() }
            }
        }
        assertEquals(listOf(SHOW_CHOOSE_WORDS_FOR_TODAY, PROCESS_WORDS_CHOSEN_TODAY_FOR_TODAY, CHECK_WORDS_CHOSEN_FOR_TOMORROW,
            SHOW_CHOOSE_WORDS_FOR_TOMORROW_INTRO, SHOW_CHOOSE_WORDS_FOR_TOMORROW, PROCESS_WORDS_CHOSEN_TODAY_FOR_TOMORROW,
            PREPARE_INTENSIVE_TRAINING, SHOW_INTENSIVE_TRAINING_INTRO, INTENSIVE_INITIALIZE, INTENSIVE_PREPARE_TRAINING, INTENSIVE_SHOW_TRAINING,
            INTENSIVE_CHECK_TRAINING_STATE, INTENSIVE_SHOW_MISTAKE_TRAINING, INTENSIVE_CHECK_FIRST_RESULTS, INTENSIVE_SHOW_TOTAL_TRAINING_RESULTS,
            INTENSIVE_FINISH, CHECK_DAY_FINISH, SHOW_TUTORIAL_FIRST_PART, SHOW_TUTORIAL_SECOND_PART, SHOW_SUBSCRIPTION_OFFER,
            CHECK_PROBLEMS_WORDS, CHECK_WORDS_FOR_FAST_BRAIN, CHECK_SUBSCRIPTION_TOMORROW, SHOW_DAY_IS_OVER), steps.distinct())
        assertTrue(shown() is DayOverView)
        assertTrue(VisitDateRepository().getVisitFlag(offsetDate(Date(), 0)))   // the day is marked over
        val saved = Realm.getDefaultInstance().where(WordTraining::class.java).findAll()
        assertEquals(4, saved.size)
        // Choose translation (corrected in the mistake round), choose word and write translation done;
        // the listening "don't know" stays an error; learning time is added.
        saved.forEach { assertEquals(listOf(1, 2, 3), (0..4).filter(it.trainingProgressBits::get)); assertTrue(it.trainingErrorBits.get(4)); assertTrue(it.score > 0) }
        nextDay()
        val next = open()
        next.stepper.startStep(CHECK_PROBLEMS_WORDS)   // on the next visit the error words are problem words
        assertEquals(SHOW_PROBLEMS_WORDS_INTRO, next.stepper.currentStep)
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
        feed.stepper.registerStep(FeedStepBinding(CHECK_WORDS_CHOSEN_FOR_TOMORROW, object : FeedCallback {
            override fun onResult(result: Map<String, Any>) {}
            override fun onFailure(error: Map<String, Any>) {}
        }))
        val steps = mutableListOf<FeedSteps>()
        record(feed, steps)
        feed.stepper.currentStep = CHECK_WORDS_CHOSEN_FROM_PAST_FOR_TODAY
        feed.stepper.finishStep()
        idle()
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
