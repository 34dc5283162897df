// DRAFT (not compiled): to move into src/test/java/app/training/ once FeedPresenter, StepNavigator,
// BillingManager, LearningSettings and Navigator are in the build. Uses the real steps, the real
// StepNavigator and the real VisitDateRepository; the billing stand-in answers "unpaid".
package app.training

import com.daldano.domain.model.FeedSteps
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class FeedDayRulesTest {
    // feedWithVisits(n): a FeedPresenter built as the app builds it (start helper's graph), with n
    // visits stored on n consecutive days ending today (dates set here through recordVisit on a
    // shifted clock), and only the step under test plus a recorder of started steps registered.

    private fun next(presenter: FeedPresenter, step: FeedSteps): FeedSteps {
        presenter.stepper.currentStep = step
        presenter.stepper.finishStep()          // runs the step's branch (onFailure)
        ShadowLooper.idleMainLooper()           // billing answers arrive on the main thread
        return presenter.stepper.currentStep
    }

    @Test fun dayFinishFirstVisitShowsTutorial() =
        assertEquals(FeedSteps.SHOW_TUTORIAL_FIRST_PART, next(feedWithVisits(1), FeedSteps.CHECK_DAY_FINISH))

    @Test fun dayFinishSecondVisitGoesToProblemWords() =
        assertEquals(FeedSteps.CHECK_PROBLEMS_WORDS, next(feedWithVisits(2), FeedSteps.CHECK_DAY_FINISH))

    @Test fun dayFinishThirdVisitUnpaidGoesToProblemWords() =   // isPremium false while unpaid
        assertEquals(FeedSteps.CHECK_PROBLEMS_WORDS, next(feedWithVisits(3), FeedSteps.CHECK_DAY_FINISH))

    @Test fun subscriptionCheckLetsVisitTwoPass() =
        assertEquals(FeedSteps.CHECK_IS_FIRST_DAY, next(feedWithVisits(2), FeedSteps.CHECK_SUBSCRIPTION))

    @Test fun subscriptionCheckStopsUnpaidVisitThreeAtPaywall() =
        assertEquals(FeedSteps.SHOW_PAYMENT_BLOCK, next(feedWithVisits(3), FeedSteps.CHECK_SUBSCRIPTION))
}
