/*
 * Holds a Result grade with a word count; the private constructor means instances come only from
 * the companion factory methods.
 */
package app.training

import com.eldanix.study.vocabulary.presentation.feed.repetition.overall_results.Result

class OverallResult private constructor(val result: Result, val wordsCount: Int) {

    override fun toString(): String {
        return "result ${result.name}, wordsCount $wordsCount"
    }

    /**
     * Used to create OverallResult objects
     */
    companion object FACTORY {
        fun createExcellent(wordsCount: Int): OverallResult {
            return OverallResult(Result.EXCELLENT, wordsCount)
        }

        fun createGood(wordsCount: Int): OverallResult {
            return OverallResult(Result.GOOD, wordsCount)
        }

        fun createBad(wordsCount: Int): OverallResult {
            return OverallResult(Result.BAD, wordsCount)
        }

        /**
         * The very-bad result carries -1 as its count; ResultView's else branch never reads
         * wordsCount, so this value is not shown.
         */
        fun createVeryBad(): OverallResult {
            return OverallResult(Result.VERY_BAD, -1)
        }
    }
}
