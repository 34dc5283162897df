/*
 * Checks how one review of a due word changes its stored progress. Each test calls reviewBread,
 * which sets the preferences and Realm, stores a first-day visit and a trained progress for
 * "bread", and moves every stored date back a day. It then opens MainActivity and taps through the
 * intro, the waiting words, a choice of two and the results. Which answer is tapped depends on
 * whether its text equals the word's translation. The tests then read back the single stored
 * progress and check its penalty, error and date. The Rx and Choreographer setup happens inside
 * reviewBread, and RxJavaPlugins.reset runs after each test.
 */
package app.training

import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import com.daldano.domain.model.FeedSteps.*
import com.eldanix.study.vocabulary.presentation.main.MainActivity
import com.eldanix.study.vocabulary.presentation.trainings.AutoSizeTextView
import com.quavatia.App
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

/** The second day's feed reviews a word trained the day before, as the user answers it. */
@RunWith(RobolectricTestRunner::class)
class RepetitionReviewTest {
    @get:Rule val ntp = LocalNtp()   // the subscription checks ask the time
    private lateinit var main: MainActivity

    @After fun resetRx() = RxJavaPlugins.reset()

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /**
     * Only views with click listeners are kept, in the order views(v) yields them.
     */
    private fun clickables(v: View) = views(v).filter { it.hasOnClickListeners() }

    /**
     * pick chooses among the current screen's clickable views; idle() then lets the next step be
     * shown.
     */
    private fun tap(pick: (List<View>) -> View) {
        pick(clickables(main.contentHolder.getChildAt(0))).performClick()
        idle()
    }

    // Day 1: a visit, and "bread" saved as chosen and trained (new again, due the next day). Day 2: the feed.
    private fun reviewBread(right: Boolean): WordTraining {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        ShadowChoreographer.setPaused(true)
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putBoolean("isOnBoardingShowing", true).putBoolean("isTestComplete", true).commit()
        (RuntimeEnvironment.getApplication() as App).reconfigureRealm()   // the Russian dictionary, as after onboarding
        // The visit is stored first so that it is shifted to the previous day with the rest.
        VisitDateRepository().recordVisit(true)
        val realm = Realm.getDefaultInstance()
        val progresses = LearningProgressRepository()
        val word = realm.where(Word::class.java).equalTo("writing", "bread").findFirst()!!
        // The order is save, markAsNew, then saveTime with 1000, all on the same progress.
        progresses.createProgress(word).also { progresses.saveProgress(it); progresses.markAsNew(it); progresses.saveTime(it, 1000) }
        realm.beginTransaction()   // the next day: every stored date one day back
        realm.where(VisitDate::class.java).findAll().forEach { it.date = Date(it.date!!.time - 86_400_000L) }
        // Moving lastTrainingDate as well keeps the word trained one day before the new today.
        realm.where(WordTraining::class.java).findAll().forEach { it.lastTrainingDate = Date(it.lastTrainingDate!!.time - 86_400_000L) }
        realm.commitTransaction()

        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val feed = main.feedPresenter
        // A binding with no-op callbacks is registered for CHECK_RATE_APPLICATION, so the feed can
        // reach that step and the test can assert it.
        feed.stepper.registerStep(FeedStepBinding(CHECK_RATE_APPLICATION, object : FeedCallback {
            override fun onResult(result: Map<String, Any>) {}
            override fun onFailure(error: Map<String, Any>) {}
        }))
        assertTrue(main.contentHolder.getChildAt(0) is TodayIntroLayout)
        tap { it.last() }                                           // continue
        assertTrue(main.contentHolder.getChildAt(0) is WaitingWordsView)
        tap { it.last() }                                           // repeat 1 word
        assertTrue(main.contentHolder.getChildAt(0) is ChoiceOfTwoView)
        // With right true the tapped option is the translation; otherwise it is the other
        // AutoSizeTextView.
        tap { v -> v.first { it is AutoSizeTextView && (it.text.toString() == word.translation) == right } }
        assertEquals(SHOW_REPETITION_TRAINING_OVERALL_RESULTS, feed.stepper.currentStep)
        tap { it.first() }                                          // next, or no more rounds
        assertEquals(CHECK_RATE_APPLICATION, feed.stepper.currentStep)
        // single() fails unless exactly one progress is stored.
        return progresses.findProgressesByIds().single()
    }

    @Test fun aDueWordAnsweredRightMovesToTheNextRepetitionStepAndDate() {
        val progress = reviewBread(right = true)
        assertEquals(1L, progress.trainingPenalty)
        // offsetDate with 1 is compared with the stored date, so the next date must be one day
        // from today.
        assertEquals(offsetDate(Date(), 1), progress.lastTrainingDate)
        assertEquals(0L, progress.trainingError)
    }

    @Test fun aWrongAnswerMovesOnInTheScheduleAndMarksTheWordAProblem() {
        val progress = reviewBread(right = false)
        assertEquals(1L, progress.trainingPenalty)
        assertEquals(1L, progress.trainingError)
    }
}
