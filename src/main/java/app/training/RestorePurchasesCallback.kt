/*
 * Callable that asks the given view's presenter to email support.
 */
package app.training

class RestorePurchasesCallback(private val view: SubscriptionSettingsView) : (() -> Unit) {
  override fun invoke() {
    view.presenter.emailSupport()
  }
}
