/*
 * Starts the stepper of a freshly built MainActivity at a check step over the RealmTestRule data
 * and reads where the check sends it. The check for tomorrow also leaves a word limit in the
 * training cache.
 */
package app.training

import android.preference.PreferenceManager
import com.daldano.domain.model.FeedSteps.*
import com.eldanix.study.vocabulary.presentation.main.MainActivity
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The feed's steps as MainActivity registers them, run from a check step. */
@RunWith(RobolectricTestRunner::class)
class FeedStepOrderTest {
    @get:Rule
    val realm = RealmTestRule()

    /**
     * JUnit makes a new instance for each test, so each test gets its own activity and presenter.
     */
    private val feed = Robolectric.buildActivity(MainActivity::class.java).setup().get().feedPresenter

    @Test
    fun withNoWordsChosenTodaysWordsAreChosen() {
        feed.stepper.startStep(CHECK_WORDS_CHOSEN_FROM_PAST_FOR_TODAY)
        assertEquals(SHOW_CHOOSE_WORDS_FOR_TODAY_INTRO, feed.stepper.currentStep)
    }

    // Four words a day with nine new words still queued (the daily count was lowered): none is to be chosen for tomorrow.
    @Test
    fun moreWordsQueuedThanTwoDaysLeaveNoneToChooseForTomorrow() {
        PreferenceManager.getDefaultSharedPreferences(feed.context).edit().putInt("learningWordsInDayCount", 4).commit()
        val repo = LearningProgressRepository()
        // Saved but never repeated, each of the nine words counts as a new word still queued.
        Realm.getDefaultInstance().where(Word::class.java).findAll().take(9).forEach { repo.saveProgress(repo.createProgress(it)) }
        feed.stepper.startStep(CHECK_WORDS_CHOSEN_FOR_TOMORROW)
        assertEquals(SHOW_CHOOSE_WORDS_FOR_TOMORROW_INTRO, feed.stepper.currentStep)
        // Nine queued words exceed the eight that two days at four a day would take, so the limit
        // is zero.
        assertEquals(0, feed.trainingCache.wordCountLimit)
    }
}
