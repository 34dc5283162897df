package app.training

import com.daldano.domain.model.FeedSteps.*
import com.eldanix.study.vocabulary.presentation.main.MainActivity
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
}
