/*
 * Callable that asks the given view's presenter to open the terms.
 */
package app.training

class ActivateSubscriptionCallback(private val view: SubscriptionSettingsView) : (() -> Unit) {
  override fun invoke() {
    view.presenter.openTerms()
  }
}
