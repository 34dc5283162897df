/*
 * Bit positions follow the declaration order, so inserting or reordering constants changes what
 * bits already stored mean.
 */
package com.daldano.domain.model

/**
 * The exercises a word's progress tracks, in the order of their bits in the progress and error
 * masks (DAILY_REPETITION is bit 0, INTENSIVE_LISTENING bit 4).
 */
enum class TrainingExercise {
    DAILY_REPETITION,
    INTENSIVE_CHOOSE_TRANSLATION,
    INTENSIVE_CHOOSE_WORD,
    INTENSIVE_WRITE_TRANSLATION,
    INTENSIVE_LISTENING
}
