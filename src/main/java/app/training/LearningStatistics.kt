/*
 * Computes learning statistics from the progress and visit repositories and wraps them in four
 * block models for display. Each count queries the progress repository again on every call, and a
 * word counts as learned only when its trainingProgress equals allExercisesMaskValue. Levels come
 * from a table of cumulative word thresholds. Subscribing to the second block also overwrites the
 * stored oldLevel, so the previous level is emitted alongside the new one.
 */
package app.training

import io.reactivex.Observable
import java.util.Arrays
import java.util.Date
import kotlin.math.abs
import org.joda.time.DateTime
import org.joda.time.Weeks

class LearningStatistics(
    private val topicsDataSource: TopicRepository,
    private val userDataSource: UserManager,
    private val trainingCache: TrainingCache,
    private val progressDataSource: LearningProgressRepository,
    private val visitsDataSource: VisitDateRepository,
    preferences: PreferenceStore
) {
    var oldLevel: Int by preferences.statisticLevel
    var isStatisticShow: Boolean by preferences.isStatisticShowing

    val learnedWords: List<WordTraining>
        get() = progressDataSource.findProgressesByIds().filter {
            it.trainingProgress == LearningProgressRepository.allExercisesMaskValue
        }

    fun countUnlearnedWords(): Int = progressDataSource.findProgressesByIds().filter {
        it.trainingProgress != LearningProgressRepository.allExercisesMaskValue
    }.size

    fun countProblemWords() = progressDataSource.findWithTrainingError().size

    fun countWordsThisWeek(): Int {
        // The bounds are the first and last ISO day (Monday to Sunday) of the current week, each
        // passed through offsetDateTime(0). Only words from that range with full progress are
        // counted.
        val startWeek = DateTime.now().dayOfWeek().withMinimumValue().offsetDateTime(0).toDate()
        val endWeek = DateTime.now().dayOfWeek().withMaximumValue().offsetDateTime(0).toDate()
        return progressDataSource.findLearnedBetween(startWeek, endWeek).filter {
            it.trainingProgress == LearningProgressRepository.allExercisesMaskValue
        }.size
    }

    fun countWordsThisMonth(): Int {
        val startMonth = DateTime.now().dayOfMonth().withMinimumValue().offsetDateTime(0).toDate()
        val endMonth = DateTime.now().dayOfMonth().withMaximumValue().offsetDateTime(0).toDate()
        return progressDataSource.findLearnedBetween(startMonth, endMonth).filter {
            it.trainingProgress == LearningProgressRepository.allExercisesMaskValue
        }.size
    }

    /**
     * Takes the 40 entries with the latest nextTrainingDate and divides their count by twice the
     * score sum over HOUR (3,600,000). Example: 10 words whose scores sum to 900000 give 2 *
     * 900000 / 3600000 = 0.5 and a speed of 20. Fewer than 8 words or a non-positive sum give 0,
     * and the result is truncated.
     */
    fun calcSpeed(): Int {
        val words = learnedWords
            .sortedWith(DateDescendingComparator<WordTraining>())
            .take(40)
        val summary = words.sumByDouble { it.score.toDouble() }
        val speed = if (2 * summary > 0) (words.size.toDouble() / (2 * summary / HOUR)) else 0.0
        return (if (words.size < 8) 0.0 else speed).toInt()
    }

    val modelFirstBlock: Observable<ModelFirstBlock>
        get() {
            val countNew = countUnlearnedWords()
            val countErrors = countProblemWords()
            return Observable.just(ModelFirstBlock(countNew, countErrors, countErrors == 0))
        }

    /**
     * Observable.create runs this body on each subscription, so every subscription rewrites
     * oldLevel.
     */
    val modelSecondBlock get() = Observable.create<ModelSecondBlock> { emitter ->
        val countLearned = learnedWords.size
        val curLevelIndex = findLevelIndex(countLearned)
        // The lower bound of the current level, with its upper bound below. Example: 10 learned
        // words give level 2 with bounds 6 and 14, so 4 of 8 words and complete = 50.
        val curLevelProgress = computeThreshold(curLevelIndex - 1)

        val fullLevelProgress = computeThreshold(curLevelIndex)
        val countPerLevel = abs(fullLevelProgress - curLevelProgress)
        val countForThisLevel = abs(countLearned - curLevelProgress)
        val countForWeek = countWordsThisWeek()
        val countForMonth = countWordsThisMonth()
        var complete = 0F

        val oldCurLevel = oldLevel
        // The stored value is captured before it is overwritten, because the old value is emitted
        // for comparison with the new level.
        oldLevel = curLevelIndex
        if (countPerLevel > 0) complete = (countForThisLevel.toFloat() / countPerLevel.toFloat()) * 100

        emitter.onNext(
            ModelSecondBlock(curLevelIndex, countLearned, countForWeek, countForMonth,
            complete == 100.toFloat(), complete.toInt(),
            oldCurLevel)
        )

        emitter.onComplete()
    }

    val modelThirdBlock: Observable<ModelThirdBlock>
        get() {
            val speedLearn = calcSpeed()
            return Observable.just(ModelThirdBlock(speedLearn, speedLearn))
        }

    val modelFourBlock get() = Observable.just(buildModelFourBlock())

    /**
     * Builds one DayProgress per day, from the start of a week up to two weeks back through the
     * last day of the current week, so there are at most 21 entries. startCurrentWeek holds the
     * last ISO day of the current week. With no earliest visit the distance is 0, and a visit
     * without a date counts as now, so only the current week is built.
     */
    private fun buildModelFourBlock(): ModelFourBlock {
        val startCurrentWeek = DateTime.now().dayOfWeek().withMaximumValue().offsetDateTime(0)
        val weeksBetween = visitsDataSource.earliestVisit?.let { visit ->
            val startTimeLearn = visit.date?.time ?: DateTime.now().millis
            Weeks.weeksBetween(
                DateTime().withMillis(startTimeLearn).dayOfWeek().withMinimumValue(), startCurrentWeek).weeks
        } ?: 0
        val weeks = (if (weeksBetween > 2) 2 else weeksBetween)
        var weekStartLearning = startCurrentWeek.minusWeeks(weeks).dayOfWeek().withMinimumValue().offsetDateTime(0)
        val endCurrentWeek = startCurrentWeek.toDate()
        // Fetched once for the whole range. Each day then keeps only words whose nextTrainingDate
        // equals that day's millis exactly.
        val unlearnedWords = progressDataSource.findLearnedBetween(weekStartLearning.toDate(), endCurrentWeek)
        val today = Date().offsetDate(0)
        val visitsForWeek = mutableListOf<DayProgress>()
        while (weekStartLearning.toDate().time <= endCurrentWeek.time) {
            val learnedCount = unlearnedWords.filter {
                it.nextTrainingDate?.time == weekStartLearning.millis
            }.size
            val hasVisit = visitsDataSource.hasVisitOn(weekStartLearning.toDate())
            // Today is never marked missed. Any other day without a visit reported by hasVisitOn
            // is, including later days of the current week.
            val isMissDay = (!hasVisit) && (weekStartLearning.toDate() != today)
            val dayVisitType = visitsDataSource.getVisitFlag(weekStartLearning.toDate())
            visitsForWeek.add(DayProgress(
                weekStartLearning.toDate() == today,
                learnedCount.toLong(),
                weekStartLearning.toDate(),
                isMissDay, dayVisitType))
            weekStartLearning = weekStartLearning.plusDays(1)
        }

        return ModelFourBlock(visitsForWeek)
    }

    /**
     * The binary search skips the last threshold and yields the number of thresholds not above
     * checkCount. An exact hit at index i gives i + 1 and a miss gives the insertion point.
     * Example: 6 hits index 1 and 10 misses with insertion point 2, so both give level 2.
     */
    fun findLevelIndex(checkCount: Int): Int {
        val levels = buildThresholds()
        return abs(Arrays.binarySearch(levels.toIntArray(), 0, levels.size - 1, checkCount) + 1)
    }

    /**
     * A negative index gives 0. An index past the 71-entry table extends the last threshold by 20
     * per step beyond the table size.
     */
    private fun computeThreshold(index: Int): Int {
        val levels = buildThresholds()
        return when {
            index >= levels.size -> {
                val limit = levels.last()
                val delta = index - levels.size
                return limit + delta * 20
            }
            index < 0 -> 0
            else -> levels[index]
        }
    }

    // Cumulative word counts at which each level starts
    private fun buildThresholds(): MutableList<Int> {
        // Steps start at 6 and grow by 2, giving 0, 6, 14, 24, 36, and so on.
        var step = 6
        var sum = 0
        return (0..70).map {
            val res = sum
            sum += step
            step += 2
            res
        }.toMutableList()
    }

    /**
     * Returns whether the statistic was already marked shown, and marks it, so only the first call
     * while the flag is false returns false.
     */
    fun enableStatisticIfNeeded(): Boolean {
        var wasShow = true
        if (!isStatisticShow) {
            isStatisticShow = true
            wasShow = false
        }
        return wasShow
    }

    /**
     * Orders WordTraining entries newest nextTrainingDate first. compareValues ranks null lowest,
     * so undated entries come last.
     */
    private class DateDescendingComparator<T> : Comparator<T> {
        override fun compare(a: T, b: T): Int {
            val dateA = (a as WordTraining).nextTrainingDate
            val dateB = (b as WordTraining).nextTrainingDate
            return compareValues(dateB, dateA)
        }
    }

    companion object LearningStatisticsCompanion {
        private var SECOND = 1000
        private var MINUTE = SECOND * 60
        private var HOUR = MINUTE * 60
    }
}
