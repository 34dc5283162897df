package app.training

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

    private val feed = Robolectric.buildActivity(MainActivity::class.java).setup().get().feedPresenter

    @Test
    fun withNoWordsChosenTodaysWordsAreChosen() {
        feed.stepper.startStep(CHECK_WORDS_CHOSEN_FROM_PAST_FOR_TODAY)
        assertEquals(SHOW_CHOOSE_WORDS_FOR_TODAY_INTRO, feed.stepper.currentStep)
    }

    private fun errorWords(count: Int) = Realm.getDefaultInstance().executeTransaction { r ->
        r.where(Word::class.java).findAll().take(count).forEach {
            r.copyToRealm(feed.progressDataSource.createProgress(it).apply { trainingError = 1 })
        }
    }

    @Test
    fun onTheFirstVisitEnoughErrorWordsGoToFastBrain() {
        errorWords(feed.preferences.wordsPerDay)
        feed.visitsDataSource.recordVisit(false)
        feed.stepper.startStep(CHECK_PROBLEMS_WORDS)
        assertEquals(1, feed.visitsDataSource.visitsCount)
        // Past CHECK_WORDS_FOR_FAST_BRAIN (no words due there), not held at SHOW_PROBLEMS_WORDS_INTRO.
        assertEquals(CHECK_SUBSCRIPTION_TOMORROW, feed.stepper.currentStep)
    }
}
