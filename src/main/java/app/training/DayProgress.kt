/*
 * Holds one day's training state, which DayProgressHolder turns into a single grid cell.
 */
package app.training

import java.util.Date

data class DayProgress (
        val isCurrent: Boolean,
        val countWord: Long,
        val date: Date,
        val isEmpty: Boolean,
        val isComplete: Boolean
)
