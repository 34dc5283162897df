/*
 * Checks LearningProgressRepository against the dictionary that RealmTestRule supplies. Each test
 * saves a progress row for one word and drives it through repetitions, fast-brain checks or
 * exercise answers. It then reads back the dates and bit masks that result, with expected dates
 * built by offsetDate from today.
 */
package app.training

import com.daldano.domain.model.TrainingExercise
import com.daldano.domain.model.TrainingType
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Date

/**
 * Runs on a plain Application instead of the app's own.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LearningProgressRepositoryTest {
    @get:Rule
    val realm = RealmTestRule()

    private val progresses = LearningProgressRepository()

    private fun savedProgress(writing: String): WordTraining {
        // !! fails the test at once if the dictionary lacks the word.
        val word = Realm.getDefaultInstance().where(Word::class.java).equalTo("writing", writing).findFirst()!!
        // The saved progress is returned, so the tests can drive it through the repository and
        // read its fields.
        return progresses.createProgress(word).also { progresses.saveProgress(it) }
    }

    /**
     * day(n) is today moved n days by offsetDate.
     */
    private fun day(offset: Int) = offsetDate(Date(), offset)

    @Test
    fun aChosenWordIsNewUntilItsFirstRepetition() {
        val progress = savedProgress("bread")
        assertTrue(progresses.hasProgressForWord(progress.word!!))
        assertEquals(listOf(progress), progresses.findNewProgresses())
        progresses.advanceRepetition(progress)
        assertTrue(progresses.findNewProgresses().isEmpty())
    }

    @Test
    fun repetitionsFallDueAfterOneFiveFourteenSixtyAndOneHundredEightyDaysThenAYear() {
        val progress = savedProgress("water")
        // Each advance sets lastTrainingDate to a fixed distance from today, not from the previous
        // date: 1 day, then 5, 14, 60 and 180 days, and a year from the sixth advance on.
        val due = listOf(1, 5, 14, 60, 180, 365, 365).map {
            progresses.advanceRepetition(progress)
            progress.lastTrainingDate
        }
        assertEquals(listOf(1, 5, 14, 60, 180, 365, 365).map { day(it) }, due)
    }

    @Test
    fun aWordRepeatedOnceIsDueTomorrowNotToday() {
        val progress = savedProgress("apple")
        progresses.advanceRepetition(progress)
        // Due at day(1), the word is absent from today's repetitions and listed for tomorrow.
        assertTrue(progresses.findRepetitionsSorted().isEmpty())
        assertEquals(listOf(progress), progresses.findDueForRepetitionTomorrow())
    }

    @Test
    fun fastBrainChecksComeAfterTwoSevenThirtyAndOneHundredTwentyDaysThenStop() {
        val progress = savedProgress("milk")
        // Four checks keep learned set and land on 2, 7, 30 and 120 days, and a fifth check clears
        // learned.
        val checks = (1..4).map {
            progresses.advanceFastBrain(progress)
            assertTrue(progress.learned)
            progress.lastCheckDate
        }
        assertEquals(listOf(2, 7, 30, 120).map { day(it) }, checks)
        progresses.advanceFastBrain(progress)
        assertFalse(progress.learned)
    }

    @Test
    fun aMistakeSetsTheExercisesErrorBitAndItsTrainingType() {
        val progress = savedProgress("egg")
        progresses.enableExercise(progress, TrainingExercise.INTENSIVE_CHOOSE_WORD)
        // INTENSIVE_CHOOSE_WORD owns bit 2, so the error mask is 4.
        assertEquals(1L shl 2, progress.trainingError)
        assertEquals(listOf(TrainingType.CHOOSE_WORD), progresses.getTrainingTypes(progress))
    }

    @Test
    fun aCorrectAnswerClearsTheErrorBitAndSetsTheProgressBit() {
        val progress = savedProgress("red")
        progresses.enableExercise(progress, TrainingExercise.INTENSIVE_LISTENING)
        // Switching the same exercise clears its error bit and sets bit 4, which is 16, in the
        // progress mask.
        progresses.switchExercise(progress, TrainingExercise.INTENSIVE_LISTENING)
        assertEquals(0L, progress.trainingError)
        assertEquals(1L shl 4, progress.trainingProgress)
    }

    @Test
    fun dailyRepetitionAndChooseTranslationClearAndCompleteAsAPair() {
        val progress = savedProgress("blue")
        progresses.enableExercise(progress, TrainingExercise.DAILY_REPETITION)
        progresses.enableExercise(progress, TrainingExercise.INTENSIVE_CHOOSE_TRANSLATION)
        // Switching daily repetition completes bits 0 and 1 together and clears both of their
        // error bits.
        progresses.switchExercise(progress, TrainingExercise.DAILY_REPETITION)
        assertEquals(0L, progress.trainingError)
        assertEquals(0b11L, progress.trainingProgress)
    }

    @Test
    fun allFiveExercisesMarkTheWordLearnedTodayAndStopTheClock() {
        val progress = savedProgress("green")
        TrainingExercise.values().forEach { progresses.switchExercise(progress, it) }
        assertEquals(LearningProgressRepository.allExercisesMask, progress.trainingProgress)
        assertEquals(day(0), progress.nextTrainingDate)
        assertEquals(listOf(progress), progresses.findLearnedBetween(day(0), day(1)))
        // Once all five exercises are done, adding 5000 ms of time leaves the score at zero.
        progresses.addLearningTime(progress, 5000)
        assertEquals(0.0, progress.score, 0.0)
    }
}
