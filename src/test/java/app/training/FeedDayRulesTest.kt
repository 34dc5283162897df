/*
 * Drives the daily feed end to end under Robolectric. Each test stores visit rows for earlier days
 * in Realm, builds MainActivity, and reads which step the feed's stepper has reached and which
 * screen fills contentHolder. A visit is faked by recording one for today and then shifting every
 * stored date back a day, so each fresh open counts as a later visit. Looper time moves only by
 * hand while the choreographer is paused, so the tests idle after every open, tap or step change
 * before they assert.
 */
package app.training

import android.os.Looper
import android.preference.PreferenceManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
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
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration
import java.util.Date
import org.joda.time.DateTime
import org.joda.time.Days

/** The daily feed as MainActivity builds and starts it, on days whose visit rows the test writes. */
@RunWith(RobolectricTestRunner::class)
class FeedDayRulesTest {
    @get:Rule val ntp = LocalNtp()
    private lateinit var main: MainActivity
    /**
     * A getter, so each use fetches the default preferences of the Robolectric application anew.
     */
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())

    /**
     * Drops the trampoline IO handler set in feedWithVisits so that it does not carry into other
     * tests.
     */
    @After fun resetRx() = RxJavaPlugins.reset()

    // Opens the app on the day of visit n: n - 1 visit rows on earlier days, onboarding and level test done.
    private fun feedWithVisits(n: Int): FeedPresenter {
        // IO work runs at once on the calling thread, so repository and billing results are in
        // place before the next idle returns.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        ShadowChoreographer.setPaused(true)   // the paywall's tips fade in turn for ever; frames run only as the test's clock moves
        // commit writes synchronously, so onboarding and the level test already count as done when
        // MainActivity is built.
        prefs.edit().putBoolean("isOnBoardingShowing", true).putBoolean("isTestComplete", true).commit()
        // For n = 3, a visit is recorded and moved to yesterday, then a second is recorded and
        // both move back, leaving rows two days ago and one day ago. The third visit itself comes
        // from opening the app, as the first test's count of 3 shows.
        repeat(n - 1) { VisitDateRepository().recordVisit(true); nextDay() }
        return open()
    }

    private fun open(): FeedPresenter {
        // setup() takes the activity through create, start and resume. main is replaced on every
        // open, so shown() always reads the newest activity.
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Runs one second of posted work so that the first feed step has been chosen before the
        // presenter is returned.
        idle()
        return main.feedPresenter
    }

    // Moves every stored visit one day back, so that today is the next day.
    private fun nextDay() = Realm.getDefaultInstance().run {
        beginTransaction()
        where(VisitDate::class.java).findAll().forEach { it.date = Date(it.date!!.time - 86_400_000L) }
        commitTransaction()
    }

    /**
     * Advances the main looper's clock by time, one second unless given, and runs every task that
     * falls due within it.
     */
    private fun idle(time: Duration = Duration.ofSeconds(1)) = shadowOf(Looper.getMainLooper()).idleFor(time)

    private fun shown(): View = main.contentHolder.getChildAt(0)

    /**
     * Clickables come in the order views yields them, so the tests pick a screen's buttons by
     * index.
     */
    private fun clickables(v: View) = views(v).filter { it.hasOnClickListeners() }

    // The feed stops at these steps, so the test sees which one a branch starts.
    private fun stopAt(feed: FeedPresenter, vararg steps: FeedSteps) = steps.forEach {
        // Callbacks that ignore both result and failure never move the stepper on.
        feed.stepper.registerStep(FeedStepBinding(it, object : FeedCallback {
            override fun onResult(result: Map<String, Any>) {}
            override fun onFailure(error: Map<String, Any>) {}
        }))
    }

    private fun finish(feed: FeedPresenter, step: FeedSteps): FeedSteps {
        // Setting the step by hand and then finishing it makes the stepper pick the next step as
        // if that one had just ended, without running it. The step picked is returned after an
        // idle.
        feed.stepper.currentStep = step
        feed.stepper.finishStep()
        idle()
        return feed.stepper.currentStep
    }

    /**
     * first throws when no TextView carries exactly s, so a bare call acts as an assertion that
     * the text is shown.
     */
    private fun text(v: View, s: String) = views(v).first { it is TextView && it.text.toString() == s }

    @Test fun twoVisitsPassTheSubscriptionCheckAndTheThirdUnpaidStaysAtThePaywall() {
        // Visit one opens on choosing today's words, visit two on the today intro, and visit
        // three, unpaid, on the paywall.
        assertEquals(SHOW_CHOOSE_WORDS_FOR_TODAY, feedWithVisits(1).stepper.currentStep)
        nextDay()
        assertEquals(SHOW_TODAY_INTRO, open().stepper.currentStep)
        nextDay()
        val feed = open()
        // A minute of looper time lets the subscription check answer before the step is read.
        idle(Duration.ofMinutes(1))
        assertEquals(SHOW_PAYMENT_BLOCK, feed.stepper.currentStep)
        assertTrue(shown() is PaywallView)
        assertEquals(3, feed.visitsDataSource.countVisits())
    }

    @Test fun anUnpaidStoreKeepsThePaywallAndOnPayingThereTheTodayIntroWaitsForItsButton() {
        val store = store()
        val feed = feedWithVisits(3)
        main.windowVisible()   // the paywall loads its offers once its window is visible
        idle(Duration.ofMinutes(1))
        idle()   // and lays them out on the next frame
        assertEquals(SHOW_PAYMENT_BLOCK, feed.stepper.currentStep)
        // The year's offer is tapped and paid in the store.
        val paywall = shown() as PaywallView
        // Walks up from the price text to the view that is a direct child of the RecyclerView,
        // which is the whole offer item; its first clickable selects the offer.
        val offer = generateSequence(text(paywall, "29.99")) { it.parent as? View }.first { it.parent is RecyclerView }
        clickables(offer).first().performClick()
        store.pay("subscription_year", "P1Y", 0)
        idle(Duration.ofMinutes(1))
        assertEquals(SHOW_TODAY_INTRO, feed.stepper.currentStep)
        assertTrue(shown() is TodayIntroLayout)
        // The tip showing now, to compare against after nine more seconds.
        val tip = paywall.textTips.text
        idle(Duration.ofSeconds(9))
        assertEquals(tip, paywall.textTips.text)   // the closed paywall's tips no longer turn
        text(shown(), main.getString(R.string.feed_btn_lets_begin)).performClick()
        idle()
        assertTrue(feed.stepper.currentStep != SHOW_TODAY_INTRO)
    }

    @Test fun aPaidStoreShowsTheDaysLeftInThePreferencesTabAndLetsTheThirdVisitPastThePaywall() {
        val bought = store().pay("subscription_week", "P1W", 5)
        feedWithVisits(2)
        main.windowVisible()   // the tab reads the subscription once its window is visible
        main.bottomNavigation.findViewById<View>(R.id.action_preferences).performClick()
        idle()
        // The expected end is the purchase date plus 7 + 3 days, counted as whole days from now,
        // since daysBetween drops part days.
        val days = Days.daysBetween(DateTime.now(), DateTime(bought).plusDays(7 + 3)).days
        val end = main.getString(R.string.subscription_end) + " " + main.resources.getQuantityString(R.plurals.label_days, days, days)
        // The tab shows the label in capitals, and text fails the test if it is missing.
        text(shown(), end.uppercase())
        nextDay()
        // The paid third visit goes to the today intro instead of the paywall.
        val feed = open()
        idle(Duration.ofMinutes(1))
        assertEquals(SHOW_TODAY_INTRO, feed.stepper.currentStep)
    }

    @Test fun rateUsOnTheSecondVisitAndEachAnswerContinuesTheFeed() {
        val feed = feedWithVisits(2)
        stopAt(feed, CHECK_WORDS_CHOSEN_FROM_PAST_FOR_TODAY)
        for (answer in 0..2) {   // like, dislike, don't ask; then the first button of the next screen
            // Cleared each round so that the rate screen appears again.
            prefs.edit().putBoolean("isRateUsAsked", false).commit()
            feed.stepper.startStep(CHECK_RATE_APPLICATION)
            idle()
            assertTrue(shown() is DoYouLikeAppScreen)
            // answer 0, 1 and 2 pick the screen's first, second and third clickable.
            clickables(shown())[answer].performClick()
            idle()
            // An answer that opens a follow-up screen instead of going straight on is closed by
            // that screen's first clickable.
            if (feed.stepper.currentStep != CHECK_WORDS_CHOSEN_FROM_PAST_FOR_TODAY) clickables(shown())[0].performClick()
            idle()
            assertEquals(CHECK_WORDS_CHOSEN_FROM_PAST_FOR_TODAY, feed.stepper.currentStep)
            // Every answer leaves the rate screen marked as shown.
            assertTrue(feed.preferences.isRateUsShown())
        }
    }

    // Closed at its corner, the lifetime offer goes on to the problem words; a purchase made later
    // does not finish the step the feed is on by then.
    @Test fun theLifetimeOfferClosedAtItsCornerLeavesLaterStepsAlone() {
        val feed = feedWithVisits(2)
        stopAt(feed, CHECK_PROBLEMS_WORDS)
        feed.stepper.startStep(SHOW_FOREVER_OFFER)
        idle()
        // single fails unless the close corner is the only clickable ImageView.
        clickables(shown() as ForeverOfferView).filterIsInstance<ImageView>().single().performClick()
        assertEquals(CHECK_PROBLEMS_WORDS, feed.stepper.currentStep)
        feed.stepper.startStep(SHOW_TUTORIAL_FIRST_PART)   // waits for its button
        idle()
        // Emits the lifetime purchase on the billing subject directly, as a finished purchase
        // would.
        BillingManager.purchaseSubject.onNext("lifetime")
        idle()
        assertEquals(SHOW_TUTORIAL_FIRST_PART, feed.stepper.currentStep)
    }

    @Test fun dayFinishBranchesByVisitAndTheDayIsMarkedOver() {
        var feed = feedWithVisits(1)
        // Visit one: finishing the day check leads to the tutorial, and finishing its second part,
        // unpaid, leads to the subscription offer.
        assertEquals(SHOW_TUTORIAL_FIRST_PART, finish(feed, CHECK_DAY_FINISH))
        assertTrue(shown() is TutorialView)
        assertEquals(SHOW_SUBSCRIPTION_OFFER, finish(feed, SHOW_TUTORIAL_SECOND_PART))  // unpaid: the offer
        nextDay()
        feed = open()
        stopAt(feed, CHECK_PROBLEMS_WORDS)
        // Visit two: the day check goes to the problem words.
        assertEquals(CHECK_PROBLEMS_WORDS, finish(feed, CHECK_DAY_FINISH))
        feed.stepper.startStep(SHOW_DAY_IS_OVER)
        idle()
        assertTrue(shown() is DayOverView)
        // Once the day-over screen is shown, today's visit is flagged.
        assertTrue(feed.visitsDataSource.getVisitFlag(offsetDate(Date(), 0)))
        nextDay()
        feed = open()
        // Stopping at both keeps the feed from running past whichever one the check picks on visit
        // three.
        stopAt(feed, CHECK_PROBLEMS_WORDS, SHOW_FOREVER_OFFER)
        assertEquals(CHECK_PROBLEMS_WORDS, finish(feed, CHECK_DAY_FINISH))   // unpaid is not premium
    }
}
