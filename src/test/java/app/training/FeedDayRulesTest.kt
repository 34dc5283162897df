package app.training

import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import com.daldano.domain.model.FeedSteps
import com.daldano.domain.model.FeedSteps.*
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

/** The daily feed as MainActivity builds and starts it, on days whose visit rows the test writes. */
@RunWith(RobolectricTestRunner::class)
class FeedDayRulesTest {
    @get:Rule val ntp = LocalNtp()
    private lateinit var main: MainActivity
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())

    @After fun resetRx() = RxJavaPlugins.reset()

    // Opens the app on the day of visit n: n - 1 visit rows on earlier days, onboarding and level test done.
    private fun feedWithVisits(n: Int): FeedPresenter {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        ShadowChoreographer.setPaused(true)   // the paywall's tips fade in turn for ever; frames run only as the test's clock moves
        prefs.edit().putBoolean("isOnBoardingShowing", true).putBoolean("isTestComplete", true).commit()
        repeat(n - 1) { VisitDateRepository().recordVisit(true); nextDay() }
        return open()
    }

    private fun open(): FeedPresenter {
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        return main.feedPresenter
    }

    // Moves every stored visit one day back, so that today is the next day.
    private fun nextDay() = Realm.getDefaultInstance().run {
        beginTransaction()
        where(VisitDate::class.java).findAll().forEach { it.date = Date(it.date!!.time - 86_400_000L) }
        commitTransaction()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    private fun shown(): View = main.contentHolder.getChildAt(0)

    private fun clickables(v: View) = views(v).filter { it.hasOnClickListeners() }

    // The feed stops at these steps, so the test sees which one a branch starts.
    private fun stopAt(feed: FeedPresenter, vararg steps: FeedSteps) = steps.forEach {
        feed.stepper.registerStep(FeedStepBinding(it, object : FeedCallback {
            override fun onResult(result: Map<String, Any>) {}
            override fun onFailure(error: Map<String, Any>) {}
        }))
    }

    private fun finish(feed: FeedPresenter, step: FeedSteps): FeedSteps {
        feed.stepper.currentStep = step
        feed.stepper.finishStep()
        idle()
        return feed.stepper.currentStep
    }

    @Test fun twoVisitsPassTheSubscriptionCheckAndTheThirdUnpaidStaysAtThePaywall() {
        assertEquals(SHOW_CHOOSE_WORDS_FOR_TODAY, feedWithVisits(1).stepper.currentStep)
        nextDay()
        assertEquals(SHOW_TODAY_INTRO, open().stepper.currentStep)
        nextDay()
        val feed = open()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
        assertEquals(SHOW_PAYMENT_BLOCK, feed.stepper.currentStep)
        assertTrue(shown() is PaywallView)
        assertEquals(3, feed.visitsDataSource.countVisits())
    }

    @Test fun rateUsOnTheSecondVisitAndEachAnswerContinuesTheFeed() {
        val feed = feedWithVisits(2)
        stopAt(feed, CHECK_WORDS_CHOSEN_FROM_PAST_FOR_TODAY)
        for (answer in 0..2) {   // like, dislike, don't ask; then the first button of the next screen
            prefs.edit().putBoolean("isRateUsAsked", false).commit()
            feed.stepper.startStep(CHECK_RATE_APPLICATION)
            idle()
            assertTrue(shown() is DoYouLikeAppScreen)
            clickables(shown())[answer].performClick()
            idle()
            if (feed.stepper.currentStep != CHECK_WORDS_CHOSEN_FROM_PAST_FOR_TODAY) clickables(shown())[0].performClick()
            idle()
            assertEquals(CHECK_WORDS_CHOSEN_FROM_PAST_FOR_TODAY, feed.stepper.currentStep)
            assertTrue(feed.preferences.isRateUsShown())
        }
    }

    @Test fun dayFinishBranchesByVisitAndTheDayIsMarkedOver() {
        var feed = feedWithVisits(1)
        assertEquals(SHOW_TUTORIAL_FIRST_PART, finish(feed, CHECK_DAY_FINISH))
        assertTrue(shown() is TutorialView)
        assertEquals(SHOW_SUBSCRIPTION_OFFER, finish(feed, SHOW_TUTORIAL_SECOND_PART))  // unpaid: the offer
        nextDay()
        feed = open()
        stopAt(feed, CHECK_PROBLEMS_WORDS)
        assertEquals(CHECK_PROBLEMS_WORDS, finish(feed, CHECK_DAY_FINISH))
        feed.stepper.startStep(SHOW_DAY_IS_OVER)
        idle()
        assertTrue(shown() is DayOverView)
        assertTrue(feed.visitsDataSource.getVisitFlag(offsetDate(Date(), 0)))
        nextDay()
        feed = open()
        stopAt(feed, CHECK_PROBLEMS_WORDS, SHOW_FOREVER_OFFER)
        assertEquals(CHECK_PROBLEMS_WORDS, finish(feed, CHECK_DAY_FINISH))   // unpaid is not premium
    }
}
