/*
 * DONT_KNOW is a value of its own, separate from WRONG.
 */
package com.daldano.domain.model

/** The answer given in a training step; UNKNOWN until the step is answered. */
enum class TrainingAnswer {
    UNKNOWN,
    CORRECT,
    WRONG,
    DONT_KNOW
}
