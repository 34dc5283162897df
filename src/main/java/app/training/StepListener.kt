/*
 * A pair of callbacks that lets a step ask its host to move forward or back.
 */
package app.training

interface StepListener {
	fun onStepNext()
	fun onStepBack()
}
