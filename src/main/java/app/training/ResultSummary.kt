/*
 * Holds the outcome of a problem-word training: a Result grade plus word counts. Instances come
 * only from the companion factories, because the constructor is private.
 */
package app.training

import com.eldanix.study.vocabulary.presentation.feed.repetition.overall_results.Result

class ResultSummary private constructor(val result: Result, val wordsCount: Int, val wordsLeft: Int) {

    override fun toString(): String {
        // wordsLeft is not part of this text.
        return "result " + result.name + ", wordsCount " + wordsCount
    }

    companion object Factory {
        /**
         * The three create methods differ only in the Result they set.
         */
        fun createExcellent(wordsCount: Int, wordsLeft: Int): ResultSummary {
            return ResultSummary(Result.EXCELLENT, wordsCount, wordsLeft)
        }

        fun createGood(wordsCount: Int, wordsLeft: Int): ResultSummary {
            return ResultSummary(Result.GOOD, wordsCount, wordsLeft)
        }

        fun createBad(wordsCount: Int, wordsLeft: Int): ResultSummary {
            return ResultSummary(Result.BAD, wordsCount, wordsLeft)
        }

        // Other names callers use for the factories above.
        fun forPoor(wordsCount: Int, wordsLeft: Int) = createBad(wordsCount, wordsLeft)
        /**
         * The names shift by one grade: forAverage gives GOOD and forGood gives EXCELLENT.
         */
        fun forAverage(wordsCount: Int, wordsLeft: Int) = createGood(wordsCount, wordsLeft)
        fun forGood(wordsCount: Int, wordsLeft: Int) = createExcellent(wordsCount, wordsLeft)
    }

}
