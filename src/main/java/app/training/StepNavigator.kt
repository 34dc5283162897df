/*
 * Routes feed steps to registered bindings and keeps a checkpoint step by name in preferences.
 * Starting a step moves currentStep and calls its binding's onResult. Finishing calls onFailure on
 * the current step's binding, and a step without a binding is ignored.
 */
package app.training

import com.daldano.domain.model.FeedSteps

class StepNavigator(preferences: PreferenceStore) {
    private val stepHandlers = HashMap<FeedSteps, FeedStepBinding>()
    var currentStep = FeedSteps.STARTING
    private var checkpoint: String by preferences.feedCheckpoint

    /**
     * A later binding with the same stepId replaces the earlier one.
     */
    fun registerStep(step: FeedStepBinding) {
        stepHandlers[step.stepId] = step
    }

    fun startStep(nextStep: FeedSteps = currentStep, params: Map<String, Any> ?= null) {
        logAction(this, "start $nextStep")
        currentStep = nextStep
        stepHandlers[nextStep]?.callback?.onResult(params ?: emptyMap())
    }

    fun finishStep(params: Map<String, Any> ?= null) {
        logAction(this, "finish $currentStep")
        stepHandlers[currentStep]?.callback?.onFailure(params ?: emptyMap())
    }

    fun saveCurrentCheckpoint() {
        checkpoint = currentStep.name
    }

    fun saveStep(step: FeedSteps) {
        checkpoint = step.name
    }

    /**
     * Throws IllegalArgumentException if the stored name matches no FeedSteps constant.
     */
    fun getCheckpointStep() = FeedSteps.valueOf(checkpoint)

    fun setStep() = finishStep()

    fun goToNextStep() = finishStep()

    // Other names callers use for the members above.
    val checkpointStep: FeedSteps @JvmName("checkpointStepValue") get() = getCheckpointStep()
    var step: FeedSteps
        get() = currentStep
        set(value) { currentStep = value }
}
