package app.training

/**
 * No range checks: level, counts and progress accept any Int, including negatives.
 */
data class ModelSecondBlock(
    val level: Int, // уровень
    val wordCountAll: Int, // кол-во всех слов
    val wordInWeek: Int, // кол-во слов за последнюю неделю
    val wordInMonth: Int, // кол-во слов за последний месяц
    val isCompleteLevel: Boolean, // уровнь завершен
    val progress: Int, // прогресс
    val oldLevel: Int // старый уровень
)
