/*
 * Holds an immutable pairing of a Result grade with a word count; the constructor is private, so
 * instances come only from the named factory methods.
 */
package app.training

import com.eldanix.study.vocabulary.presentation.feed.repetition.overall_results.Result

class RepetitionResult private constructor(
    val result: Result,
    val wordsCount: Int
) {
    companion object Factory {
        /**
         * The grades with no count, excellent and veryBad, store -1; the result views show fixed
         * strings for these.
         */
        fun excellent() = RepetitionResult(Result.EXCELLENT, -1)
        fun good(wordsCount: Int) = RepetitionResult(Result.GOOD, wordsCount)
        fun notBad(wordsCount: Int) = RepetitionResult(Result.NOT_BAD, wordsCount)
        fun bad(wordsCount: Int) = RepetitionResult(Result.BAD, wordsCount)
        fun veryBad() = RepetitionResult(Result.VERY_BAD, -1)
    }

    override fun toString(): String {
        return "result ${result.name}, wordsCount $wordsCount"
    }
}
