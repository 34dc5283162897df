/*
 * Binds CHECK_SUBSCRIPTION to a SubscriptionCheckHandler for this presenter.
 */
package app.training

import com.daldano.domain.model.FeedSteps

internal fun FeedPresenter.createSubscriptionCheckStep() = FeedStepBinding(FeedSteps.CHECK_SUBSCRIPTION, SubscriptionCheckHandler(this))
