/*
 * Lets the training block report taps on its counter and its train button.
 */
package app.training

interface TrainingCallback {
    fun onSecondaryAction()
    fun onTrainClick()
}
