/*
 * Receives delayed requests to advance to the next item or finish.
 */
package app.training

interface TrainingStepView {
    fun showNextItem(delayMillis: Long)
    fun finishTraining(delayMillis: Long)
}
