package app.training

/**
 * Equality compares listDays element by element, in order.
 */
data class ModelFourBlock(
    val listDays: List<DayProgress> // дни тренировки
)
