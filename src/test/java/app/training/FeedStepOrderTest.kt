// DRAFT (pending/): to move to src/test/java/app/training/ once the step files, FeedPresenter,
// StepNavigator, TrainingCache and LearningSettings compile. Not in the build yet.
package app.training

import com.daldano.domain.model.FeedSteps
import com.daldano.domain.model.FeedSteps.*
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FeedStepOrderTest {
    @get:Rule
    val realm = RealmTestRule()

    private val context = RuntimeEnvironment.getApplication()
    private val store = PreferenceStore(context)
    private val stepper = StepNavigator(store)
    private val visits = VisitDateRepository()
    private val progress = LearningProgressRepository()
    private val started = mutableListOf<FeedSteps>()

    // Built as the app's injector builds it; only stepper, preferences, visits, progress and
    // trainingCache are used by the steps below.
    private val feed = FeedPresenter(Navigator(), LearningSettings(store), stepper, visits, progress,
        BillingManager(context), TrainingCache(store), DashboardPresenter(), AnalyticsHub(context))

    /** Each target step records that it was started and does nothing else. */
    private fun recordStarts(vararg steps: FeedSteps) = steps.forEach { step ->
        stepper.registerStep(FeedStepBinding(step, object : FeedCallback {
            override fun onResult(result: Map<String, Any>?) { started += step }
            override fun onFailure(error: Map<String, Any>?) {}
        }))
    }

    @Test
    fun withNoPastWordsChosenAndFewRepetitionsTodaysWordsAreChosen() {
        stepper.registerStep(feed.createChooseWordsStep())
        recordStarts(SHOW_CHOOSE_WORDS_FOR_TODAY_INTRO, SHOW_LIGHT_TRAINING_FOR_WORDS_CHOSEN_FROM_PAST_FOR_TODAY_INTRO)
        stepper.currentStep = CHECK_WORDS_CHOSEN_FROM_PAST_FOR_TODAY
        stepper.finishStep()
        assertEquals(listOf(SHOW_CHOOSE_WORDS_FOR_TODAY_INTRO), started)
    }

    @Test
    fun onTheFirstVisitProblemWordsAreSkippedForTheFastBrainCheck() {
        visits.recordVisit(false)
        stepper.registerStep(feed.createProblemWordsStep())
        recordStarts(SHOW_PROBLEMS_WORDS_INTRO, CHECK_WORDS_FOR_FAST_BRAIN)
        stepper.currentStep = CHECK_PROBLEMS_WORDS
        stepper.finishStep()
        assertEquals(listOf(CHECK_WORDS_FOR_FAST_BRAIN), started)
    }

    // Still to write once the repository members exist: a later visit with error words >=
    // wordsPerDay starts SHOW_PROBLEMS_WORDS_INTRO, and fewer error words go to
    // CHECK_WORDS_FOR_FAST_BRAIN; and the intensive order INTENSIVE_INITIALIZE ->
    // INTENSIVE_PREPARE_TRAINING -> INTENSIVE_SHOW_TRAINING.
}
