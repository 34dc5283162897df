/*
 * Immutable bundle of progress, word count and completion flag for ProgressView.updateProgress.
 */
package app.training

data class ProgressModel(
    val progress: Int,
    val countWord: Int,
    val isComplete: Boolean
)
