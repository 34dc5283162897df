package app.training

/**
 * Data class: blocks with equal counts and the same flag compare equal.
 */
data class ModelFirstBlock(
    val countTrainingWord: Int, // кол-во слов для тренировки
    val countProblemWord: Int, // кол-во проблемных слов
    val isHideTrainingButton: Boolean
)
