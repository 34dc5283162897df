/*
 * Reads and updates stored WordTraining records through withRealm: query methods pick records by
 * due dates, trainingPenalty, score and flags, and each write method wraps its change in a
 * begin/commit transaction. Each record carries two bit sets indexed 0..4 by TrainingExercise:
 * error bits, set by enableExercise and read by getTrainingTypes, and progress bits, set by
 * switchExercise. Once the progress bits equal allExercisesMask, nextTrainingDate is stamped and
 * score stops collecting learning time. A repetition ladder on trainingPenalty moves
 * lastTrainingDate forward. Its first step also starts a second ladder on trainingCount, which
 * sets lastCheckDate and learned.
 */
package app.training

import com.daldano.domain.model.TrainingExercise
import com.daldano.domain.model.TrainingType
import io.realm.Sort
import java.util.BitSet
import java.util.Date

class LearningProgressRepository {

    /**
     * An empty list, which is also the default, returns every record rather than none; otherwise
     * only records whose id is in the list.
     */
    fun findProgressesByIds(ids: List<Long> = listOf()): List<WordTraining> = withRealm {
        if (ids.isEmpty()) {
            where(WordTraining::class.java).findAll()
        } else {
            where(WordTraining::class.java).`in`("id", ids.toTypedArray()).findAll()
        }
    }

    /**
     * Records flagged learned whose lastCheckDate is at or before offset 0 from now, so their
     * fast-brain check is due.
     */
    fun findFastBrainDue(): List<WordTraining> = withRealm {
        where(WordTraining::class.java)
            .equalTo("learned", true)
            .lessThanOrEqualTo("lastCheckDate", offsetDate(Date(), 0))
            .findAll()
    }

    /**
     * A trainingPenalty at or below 0 means the repetition ladder has not started; createProgress
     * sets both fields so that a new record matches at once.
     */
    fun findDueForRepetition(): List<WordTraining> = withRealm {
        where(WordTraining::class.java)
            .lessThanOrEqualTo("trainingPenalty", 0)
            .lessThanOrEqualTo("lastTrainingDate", offsetDate(Date(), 0))
            .findAll()
    }

    /**
     * Complement of findDueForRepetition on trainingPenalty, ordered with the oldest
     * lastTrainingDate first.
     */
    fun findRepetitionsSorted(): List<WordTraining> = withRealm {
        where(WordTraining::class.java)
            .greaterThan("trainingPenalty", 0)
            .lessThanOrEqualTo("lastTrainingDate", offsetDate(Date(), 0))
            .findAllSorted("lastTrainingDate", Sort.ASCENDING)
    }

    /**
     * A score of 0.0 keeps records with no learning time added; distinctBy keeps the first record
     * per word id, which after the ascending sort is the oldest, and all records with a null word
     * collapse into one.
     */
    fun findDistinctWordRepetitions(): List<WordTraining> = withRealm {
        where(WordTraining::class.java)
            .lessThanOrEqualTo("lastTrainingDate", offsetDate(Date(), 0))
            .equalTo("score", 0.0)
            .findAllSorted("lastTrainingDate", Sort.ASCENDING)
    }.distinctBy { it.word?.id }

    /**
     * Uses offset 1, so records already due today are returned along with those that fall due at
     * offset 1.
     */
    fun findDueForRepetitionTomorrow(): List<WordTraining> = withRealm {
        where(WordTraining::class.java)
            .greaterThan("trainingPenalty", 0)
            .lessThanOrEqualTo("lastTrainingDate", offsetDate(Date(), 1))
            .findAllSorted("lastTrainingDate", Sort.ASCENDING)
    }

    fun findWithTrainingError(): List<WordTraining> = withRealm {
        where(WordTraining::class.java)
            .greaterThan("trainingError", 0)
            .findAll()
    }

    fun findNewProgresses(): List<WordTraining> = withRealm {
        where(WordTraining::class.java).lessThanOrEqualTo("trainingPenalty", 0).findAll()
    }

    /**
     * Realm's between is inclusive at both ends; nextTrainingDate is stamped by
     * setFastBrainFlagInternal when the last exercise completes.
     */
    fun findLearnedBetween(start: Date, end: Date): List<WordTraining> = withRealm {
        where(WordTraining::class.java)
            .between("nextTrainingDate", start, end)
            .findAll()
    }

    /**
     * Learning time is added to score only until every exercise is complete, and later calls
     * change nothing; a nonzero score is what getRepetitionWords and findDistinctWordRepetitions
     * treat as trained.
     */
    fun addLearningTime(progress: WordTraining, learningTime: Long) {
        if (!hasAllExercises(progress)) {
            withRealm {
                beginTransaction()
                progress.score += learningTime
                commitTransaction()
            }
        }
    }

    /**
     * Builds an unmanaged record keyed by the word's id, and nothing is stored until saveProgress;
     * both counters start at 0 and all three dates equal offset 0 from now, so
     * findDueForRepetition returns it right away.
     */
    fun createProgress(word: Word): WordTraining =
        WordTraining().apply {
            id = word.id
            this.word = word
            creationDate = offsetDate(Date(), 0)
            lastTrainingDate = creationDate
            trainingPenalty = 0
            lastCheckDate = lastTrainingDate
            trainingCount = trainingPenalty
        }

    /**
     * Puts the record back at step 0 but moves lastTrainingDate to offset 1, so it is not due
     * again until then; copyToRealm writes the changed record inside the same transaction.
     */
    fun resetProgress(progress: WordTraining) {
        withRealm {
            beginTransaction()
            progress.trainingPenalty = 0
            progress.lastTrainingDate = offsetDate(Date(), 1)
            copyToRealm(progress)
            commitTransaction()
        }
    }

    fun saveProgress(progress: WordTraining) {
        withRealm {
            beginTransaction()
            copyToRealm(progress)
            commitTransaction()
        }
    }

    /**
     * Marks an exercise as completed by clearing its error bit and setting its progress bit. The
     * first two exercises are handled as a pair: both error bits are cleared, and a progress bit
     * is also set for bit 0 or 1 if that bit was set in the error bits read before the clears.
     */
    fun switchExercise(progress: WordTraining, exercise: TrainingExercise) {
        withRealm {
            beginTransaction()
            when (exercise) {
                TrainingExercise.DAILY_REPETITION, TrainingExercise.INTENSIVE_CHOOSE_TRANSLATION -> {
                    val trainingErrors = progress.trainingErrorBits
                    setExerciseFlag(progress, false, TrainingExercise.DAILY_REPETITION)
                    setExerciseFlag(progress, false, TrainingExercise.INTENSIVE_CHOOSE_TRANSLATION)
                    setFastBrainFlagInternal(progress, true, exercise)
                    if (trainingErrors.get(0)) {
                        setFastBrainFlagInternal(progress, true, TrainingExercise.DAILY_REPETITION)
                    }
                    if (trainingErrors.get(1)) {
                        setFastBrainFlagInternal(progress, true, TrainingExercise.INTENSIVE_CHOOSE_TRANSLATION)
                    }
                }
                else -> {
                    setExerciseFlag(progress, false, exercise)
                    setFastBrainFlagInternal(progress, true, exercise)
                }
            }
            commitTransaction()
        }
    }

    /**
     * Sets only the exercise's error bit, which getTrainingTypes reads; the progress bit is left
     * as it is.
     */
    fun enableExercise(progress: WordTraining, exercise: TrainingExercise) {
        withRealm {
            beginTransaction()
            setExerciseFlag(progress, true, exercise)
            commitTransaction()
        }
    }

    /**
     * advanceRepetition and advanceFastBrain each run one ladder step in its own transaction; the
     * first repetition step also advances the fast-brain ladder.
     */
    fun advanceRepetition(progress: WordTraining) {
        withRealm {
            beginTransaction()
            updateRepetitionStep(progress)
            commitTransaction()
        }
    }

    fun advanceFastBrain(progress: WordTraining) {
        withRealm {
            beginTransaction()
            updateFastBrainStep(progress)
            commitTransaction()
        }
    }

    /**
     * Bits 0 and 1 both map to CHOOSE_TRANSLATION, which is added once; the order is fixed, and
     * the list is empty when no error bit is set.
     */
    fun getTrainingTypes(progress: WordTraining): List<TrainingType> {
        val result = mutableListOf<TrainingType>()
        val trainingErrors = progress.trainingErrorBits
        if (trainingErrors.get(0) || trainingErrors.get(1)) {
            result.add(TrainingType.CHOOSE_TRANSLATION)
        }
        if (trainingErrors.get(2)) {
            result.add(TrainingType.CHOOSE_WORD)
        }
        if (trainingErrors.get(3)) {
            result.add(TrainingType.WRITE_TRANSLATION)
        }
        if (trainingErrors.get(4)) {
            result.add(TrainingType.WRITE_LISTENED_WORD)
        }
        return result
    }

    /**
     * The index map must match setFastBrainFlagInternal and getTrainingTypes; the when has no
     * else, so adding a TrainingExercise value stops compilation here. The changed set is written
     * back through setTrainingErrorBits.
     */
    private fun setExerciseFlag(
        progress: WordTraining,
        include: Boolean,
        exerciseType: TrainingExercise
    ) {
        val bits = progress.trainingErrorBits
        bits.set(
            when (exerciseType) {
                TrainingExercise.DAILY_REPETITION -> 0
                TrainingExercise.INTENSIVE_CHOOSE_TRANSLATION -> 1
                TrainingExercise.INTENSIVE_CHOOSE_WORD -> 2
                TrainingExercise.INTENSIVE_WRITE_TRANSLATION -> 3
                TrainingExercise.INTENSIVE_LISTENING -> 4
            },
            include
        )
        progress.setTrainingErrorBits(bits)
    }

    private fun setFastBrainFlagInternal(
        progress: WordTraining,
        include: Boolean,
        exerciseType: TrainingExercise
    ) {
        // Completion is checked before and after the write, so nextTrainingDate is stamped only on
        // the call that fills the mask and not again when a record that is already complete is
        // updated.
        val allExercises = hasAllExercises(progress)
        val bits = progress.trainingProgressBits
        bits.set(
            when (exerciseType) {
                TrainingExercise.DAILY_REPETITION -> 0
                TrainingExercise.INTENSIVE_CHOOSE_TRANSLATION -> 1
                TrainingExercise.INTENSIVE_CHOOSE_WORD -> 2
                TrainingExercise.INTENSIVE_WRITE_TRANSLATION -> 3
                TrainingExercise.INTENSIVE_LISTENING -> 4
            },
            include
        )
        progress.setTrainingProgressBits(bits)
        if (!allExercises && hasAllExercises(progress)) {
            progress.nextTrainingDate = offsetDate(Date(), 0)
        }
    }

    private fun hasAllExercises(progress: WordTraining): Boolean =
        progress.trainingProgress == allExercisesMask

    /**
     * Increments first, then picks the next due date from the new value: 0 becomes 1, due at
     * offset 1, and the fast-brain ladder starts; 2 gives offset 5, 3 gives 14, 4 gives 60, 5
     * gives 180, and anything higher gives 365. The 0L branch is reached only from -1.
     */
    private fun updateRepetitionStep(progress: WordTraining) {
        progress.trainingPenalty++
        when (progress.trainingPenalty) {
            0L -> {
                progress.lastTrainingDate = offsetDate(Date(), 0)
            }
            1L -> {
                progress.lastTrainingDate = offsetDate(Date(), 1)
                updateFastBrainStep(progress)
            }
            2L -> {
                progress.lastTrainingDate = offsetDate(Date(), 5)
            }
            3L -> {
                progress.lastTrainingDate = offsetDate(Date(), 14)
            }
            4L -> {
                progress.lastTrainingDate = offsetDate(Date(), 60)
            }
            5L -> {
                progress.lastTrainingDate = offsetDate(Date(), 180)
            }
            else -> {
                progress.lastTrainingDate = offsetDate(Date(), 365)
            }
        }
    }

    /**
     * A trainingCount of 1 to 4 schedules lastCheckDate at offset 2, 7, 30 or 120 and sets
     * learned; a fifth call, or any value outside 1..4, clears learned so that findFastBrainDue
     * stops returning the record.
     */
    private fun updateFastBrainStep(progress: WordTraining) {
        progress.trainingCount++
        when (progress.trainingCount) {
            1L -> scheduleRepetition(progress, 2)
            2L -> scheduleRepetition(progress, 7)
            3L -> scheduleRepetition(progress, 30)
            4L -> scheduleRepetition(progress, 120)
            else -> progress.learned = false
        }
    }

    private fun scheduleRepetition(progress: WordTraining, daysFromNow: Int) {
        progress.lastCheckDate = offsetDate(Date(), daysFromNow)
        progress.learned = true
    }

    /**
     * Matches through the word link rather than the record id.
     */
    fun hasProgressForWord(word: Word): Boolean = withRealm {
        where(WordTraining::class.java)
            .equalTo("word.id", word.id)
            .count() > 0
    }

    // Other names callers use for the members above.
    fun saveResult(progress: WordTraining, exercise: TrainingExercise) = switchExercise(progress, exercise)
    fun markExerciseCorrect(progress: WordTraining, exercise: TrainingExercise) = switchExercise(progress, exercise)
    /**
     * Shares its name with saveProgress(progress) but takes an exercise: it runs switchExercise
     * and never calls copyToRealm.
     */
    fun saveProgress(progress: WordTraining, exercise: TrainingExercise) = switchExercise(progress, exercise)
    /**
     * saveMistake, markExerciseWrong and markExercise all set the error bit instead of completing
     * the exercise.
     */
    fun saveMistake(progress: WordTraining, exercise: TrainingExercise) = enableExercise(progress, exercise)
    fun markExerciseWrong(progress: WordTraining, exercise: TrainingExercise) = enableExercise(progress, exercise)
    fun markExercise(progress: WordTraining, exercise: TrainingExercise) = enableExercise(progress, exercise)
    fun saveTime(progress: WordTraining, learningTime: Long) = addLearningTime(progress, learningTime)
    fun saveTrainingTime(progress: WordTraining, learningTime: Long) = addLearningTime(progress, learningTime)
    fun addAttempt(progress: WordTraining, learningTime: Long) = addLearningTime(progress, learningTime)
    fun markRepeated(progress: WordTraining) = advanceRepetition(progress)
    fun markChosen(progress: WordTraining) = advanceFastBrain(progress)
    fun markAsNew(progress: WordTraining) = resetProgress(progress)
    fun typesFor(progress: WordTraining) = getTrainingTypes(progress)
    fun trainingTypesFor(progress: WordTraining) = getTrainingTypes(progress)
    fun loadWordsFor(ids: List<Long>) = findProgressesByIds(ids)
    fun upcomingWords() = findDueForRepetitionTomorrow()
    val chosenWords: List<WordTraining> get() = findNewProgresses()
    fun queuedWords() = findNewProgresses()
    fun loadWords() = findNewProgresses()
    /**
     * JvmName is needed because the getter's default JVM name would clash with the
     * getWordsToRepeat() function.
     */
    val wordsToRepeat: List<WordTraining> @JvmName("wordsToRepeat") get() = findWithTrainingError()
    fun getWordsToRepeat() = findWithTrainingError()
    // Due words of every step that were trained (have learning time): new ones (step 0) and those already in repetition.
    fun getRepetitionWords() = (findDueForRepetition() + findRepetitionsSorted()).filter { it.score != 0.0 }
    /**
     * getRepetitionWords never repeats a record, since its two queries split on trainingPenalty at
     * 0; only its second half is sorted by lastTrainingDate.
     */
    fun getTodayWords() = getRepetitionWords()

    /**
     * Built once with the companion; hasAllExercises compares trainingProgress against it, so its
     * layout must match the progress bits as BitSets.toLong converts them.
     */
    companion object {
        // One bit per exercise (indexes 0..4), all set
        val allExercisesMask: Long = BitSet().apply {
            set(0, true)
            set(1, true)
            set(2, true)
            set(3, true)
            set(4, true)
        }.let { BitSets.toLong(it) }
        val allExercisesMaskValue: Long get() = allExercisesMask
    }
}
