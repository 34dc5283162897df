/*
 * Pairs a FeedSteps value with a FeedCallback; toString gives stepId's name.
 */
package app.training

import com.daldano.domain.model.FeedSteps

class FeedStepBinding(
    val stepId: FeedSteps,
    val callback: FeedCallback
) {
    override fun toString(): String {
        return stepId.name
    }
}
