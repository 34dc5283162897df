/*
 * Realm entity holding one word's training state, where the progress and error fields pack bit
 * flags into a Long that the BitSet accessors convert through BitSets in both directions.
 */
package app.training

import io.realm.RealmObject
import java.util.BitSet
import java.util.Date

// @formatter:off
open class WordTraining(
    open var id: Long = 0,
    open var word: Word? = null,
    open var creationDate: Date = Date(),
    open var trainingProgress: Long = 0,
    open var trainingError: Long = 0,
    open var trainingPenalty: Long = 0,
    open var lastTrainingDate: Date? = null,
    open var nextTrainingDate: Date? = null,
    open var score: Double = 0.0,
    open var learned: Boolean = false,
    open var trainingCount: Long = 0,
    open var lastCheckDate: Date? = null
    ) : RealmObject() {

    val trainingErrorBits: BitSet
        get() = BitSets.toBitSet(trainingError)

    /**
     * The setters replace the whole Long, so callers must read the bits, change them and write the
     * full set back.
     */
    fun setTrainingErrorBits(bitSet: BitSet) {
        trainingError = BitSets.toLong(bitSet)
    }

    val trainingProgressBits: BitSet
        get() = BitSets.toBitSet(trainingProgress)

    fun setTrainingProgressBits(bitSet: BitSet) {
        trainingProgress = BitSets.toLong(bitSet)
    }
    // @formatter:on
}
