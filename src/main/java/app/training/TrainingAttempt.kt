/*
 * Records one word's try in a given training type. The answer starts UNKNOWN and is set by the
 * mark methods, where a later mark overwrites an earlier one. Time spent adds up across calls to
 * addElapsedTime.
 */
package app.training

import com.daldano.domain.model.TrainingAnswer
import com.daldano.domain.model.TrainingType

class TrainingAttempt(
    val type: TrainingType,
    val progress: WordTraining,
    private var answer: TrainingAnswer = TrainingAnswer.UNKNOWN,
    elapsedTime: Long = 0L
) {
    var elapsedTime: Long = elapsedTime
        private set

    val word
        get() = progress.word

    fun hasAnswer() = answer != TrainingAnswer.UNKNOWN

    val isCorrect get() = answer == TrainingAnswer.CORRECT
    /**
     * DONT_KNOW counts as wrong, so an attempt is never both correct and wrong, and UNKNOWN is
     * neither.
     */
    val isWrong get() = answer == TrainingAnswer.WRONG || answer == TrainingAnswer.DONT_KNOW

    fun markCorrect() {
        answer = TrainingAnswer.CORRECT
    }

    fun markWrong() {
        answer = TrainingAnswer.WRONG
    }

    fun markDontKnow() {
        answer = TrainingAnswer.DONT_KNOW
    }

    fun addElapsedTime(time: Long) {
        elapsedTime += time
    }
}
