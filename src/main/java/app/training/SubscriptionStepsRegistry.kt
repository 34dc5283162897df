/*
 * Registers the six subscription steps with the stepper: check, payment block, expiry checks and
 * offers.
 */
package app.training

internal fun FeedPresenter.registerSubscriptionSteps() {
    stepper.registerStep(createSubscriptionCheckStep())
    stepper.registerStep(createPaymentBlockStep())
    stepper.registerStep(createSubscriptionTomorrowStep())
    stepper.registerStep(createExpiredTomorrowStep())
    stepper.registerStep(createSubscriptionOfferStep())
    stepper.registerStep(createForeverOfferStep())
}
