/*
 * Carries a topic id; only code in this module can construct it.
 */
package app.training

class TopicItem internal constructor(
    val topicId: Long,
    isSelected: Boolean
)
