/*
 * Declares callbacks for a training session's start and for a delay elapsing.
 */
package app.training

interface TrainingSessionListener {

    fun onSessionStart()
    fun onDelayElapsed()
}
