/*
 * FAST is the type the tests give the two-option checking round.
 */
package com.daldano.domain.model

/** The kinds of training question; ExerciseMapper maps each to the exercise it trains. */
enum class TrainingType {
    FAST,
    CHOOSE_TRANSLATION,
    CHOOSE_WORD,
    WRITE_TRANSLATION,
    WRITE_LISTENED_WORD
}
