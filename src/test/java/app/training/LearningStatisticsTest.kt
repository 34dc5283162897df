/*
 * Tests LearningStatistics built from real repositories over the RealmTestRule data and a private
 * preference file named test. A word is made learned by saving a progress row with every exercise
 * bit set and today's next training date. The level, counts, speed and week grid are then read
 * from the blocks' observables with blockingFirst, which waits for the first value.
 */
package app.training

import android.content.Context
import com.fasterxml.jackson.databind.ObjectMapper
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.Date

/**
 * Runs on a plain Application instead of the app's own.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LearningStatisticsTest {
    @get:Rule
    val realm = RealmTestRule()

    private val progresses = LearningProgressRepository()
    private val visits = VisitDateRepository()

    private fun statistics(): LearningStatistics {
        val context = RuntimeEnvironment.getApplication()
        val preferences = PreferenceStore(context,
            context.getSharedPreferences("test", Context.MODE_PRIVATE), ObjectMapper())
        return LearningStatistics(TopicRepository(), UserManager(), TrainingCache(preferences),
            progresses, visits, preferences)
    }

    /** Saves count dictionary words as learned today, each with the given score in ms. */
    private fun learnWords(count: Int, score: Double) {
        Realm.getDefaultInstance().where(Word::class.java).findAll().take(count).forEach { word ->
            progresses.saveProgress(progresses.createProgress(word).apply {
                // The full exercise mask, error bit 0 and today's next training date together make
                // each word count as learned today.
                trainingProgress = LearningProgressRepository.allExercisesMask
                trainingError = 1
                nextTrainingDate = offsetDate(Date(), 0)
                // this. picks the progress's field over the score parameter of the same name.
                this.score = score
            })
        }
    }

    @Test
    fun levelsStartAtNSquaredPlusFiveN() {
        val statistics = statistics()
        // Thresholds 0, 6, 14, 24: level 1 below 6, level 2 from 6 to 13, level 3 from 14.
        assertEquals(1, statistics.findLevelIndex(0))
        // The thresholds work out as 1² + 5 = 6, 2² + 10 = 14 and 3² + 15 = 24.
        assertEquals(1, statistics.findLevelIndex(5))
        assertEquals(2, statistics.findLevelIndex(6))
        assertEquals(2, statistics.findLevelIndex(13))
        assertEquals(3, statistics.findLevelIndex(14))
        assertEquals(4, statistics.findLevelIndex(24))
    }

    @Test
    fun tenLearnedWordsAreHalfOfLevelTwoThisWeekAndMonth() {
        learnWords(10, 90_000.0)
        val block = statistics().modelSecondBlock.blockingFirst()
        assertEquals(2, block.level)
        assertEquals(10, block.wordCountAll)
        assertEquals(10, block.wordInWeek)
        assertEquals(10, block.wordInMonth)
        // Level 2 runs from 6 to 14 words, so 10 words give (10 - 6) / (14 - 6) = 50%.
        assertEquals(50, block.progress)
        assertFalse(block.isCompleteLevel)
    }

    @Test
    fun theStoredLevelIsTheNextBlocksOldLevel() {
        learnWords(6, 90_000.0)
        val statistics = statistics()
        // With six words, the first call stores level 2 and the second call reads it back as
        // oldLevel.
        statistics.modelSecondBlock.blockingFirst()
        assertEquals(2, statistics.modelSecondBlock.blockingFirst().oldLevel)
    }

    @Test
    fun wordsPerHourComeFromTheLastFortyLearned() {
        // Ten words of 1.5 minutes each: 10 / (2 * 900,000 / 3,600,000) = 20 words per hour.
        learnWords(10, 90_000.0)
        assertEquals(20, statistics().modelThirdBlock.blockingFirst().wordInHour)
    }

    @Test
    fun fewerThanEightLearnedWordsGiveNoSpeed() {
        learnWords(7, 90_000.0)
        // Seven words are below the eight needed for a speed.
        assertEquals(0, statistics().calcSpeed())
    }

    @Test
    fun withOnlyTodaysVisitTheGridIsThisWeekWithTodaysWords() {
        learnWords(3, 90_000.0)
        // Records today as visited.
        visits.recordVisit(false)
        val days = statistics().modelFourBlock.blockingFirst().listDays
        // The grid has one entry for each day of the current week.
        assertEquals(7, days.size)
        val today = days.single { it.isCurrent }
        assertEquals(3L, today.countWord)
        assertFalse(today.isEmpty)
        // Days of this week before today have no visit and show as missed.
        assertTrue(days.takeWhile { !it.isCurrent }.all { it.isEmpty })
    }

    @Test
    fun theFirstBlockCountsWordsInTrainingAndProblemWords() {
        val word = Realm.getDefaultInstance().where(Word::class.java).findAll().first()
        progresses.saveProgress(progresses.createProgress(word))
        val block = statistics().modelFirstBlock.blockingFirst()
        assertEquals(1, block.countTrainingWord)
        // The problem count is compared with the repository's own error count, so the test holds
        // whatever error rows the data brings.
        assertEquals(progresses.findWithTrainingError().size, block.countProblemWord)
    }

    @Test
    fun onlyTheFirstShowAnimates() {
        val statistics = statistics()
        // The result is false on the first call and true after it, so the flag outlives a single
        // call.
        assertFalse(statistics.enableStatisticIfNeeded())
        assertTrue(statistics.enableStatisticIfNeeded())
    }
}
