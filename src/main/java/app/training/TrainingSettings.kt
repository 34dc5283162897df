/*
 * Immutable training preferences; sessionLength is private and unreadable from outside.
 */
package app.training

class TrainingSettings(
    val dayGoal: Int,
    val userLanguageLevel: String,
    val wordsPerDay: Int,
    val selectedVoice: String,
    val reminderEnabled: Boolean,
    private val sessionLength: Int
)
