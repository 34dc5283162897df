/*
 * Maps each training type to its intensive exercise; FAST and CHOOSE_TRANSLATION both give
 * INTENSIVE_CHOOSE_TRANSLATION.
 */
package app.training

import com.daldano.domain.model.TrainingExercise
import com.daldano.domain.model.TrainingExercise.*
import com.daldano.domain.model.TrainingType
import com.daldano.domain.model.TrainingType.*

fun toExercise(type: TrainingType): TrainingExercise = when (type) {
    FAST, CHOOSE_TRANSLATION -> INTENSIVE_CHOOSE_TRANSLATION
    CHOOSE_WORD -> INTENSIVE_CHOOSE_WORD
    WRITE_TRANSLATION -> INTENSIVE_WRITE_TRANSLATION
    WRITE_LISTENED_WORD -> INTENSIVE_LISTENING
}

/**
 * JvmName gives the extension its own JVM name, since it would otherwise share the top-level
 * function's static signature.
 */
@JvmName("typeToExercise") fun TrainingType.toExercise(): TrainingExercise = toExercise(this)
