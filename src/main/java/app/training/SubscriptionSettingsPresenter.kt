/*
 * Drives the subscription settings screen. onStart tracks the screen, reads the subscription state
 * from billing and the settings summary from the interactor, and pushes both into the view. The
 * other public methods handle taps for restoring purchases, buying offers, changing voice, opening
 * links and navigating. Subscription state flows through observeSubscriptionItem into
 * showSubscriptionState, which chooses what the view shows from the item's flags, the visit count
 * and the days left. Purchases go through purchaseFromOffer, which either buys at once or first
 * checks for full access through a nested consumer.
 */
package app.training

import android.content.Intent
import android.net.Uri
import com.daldano.data.server.OffersItem
import com.daldano.data.server.SubscriptionsResponse
import com.daldano.data.server.getScreen
import com.daldano.domain.model.SubscriptionItem
import com.learn.english.study.vocabulary.memories.R
import com.eldanix.study.vocabulary.presentation.main.MainActivity
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import android.support.v4.content.LocalBroadcastManager

/**
 * Presenter for the subscription settings screen. attachView must run before any other method,
 * because `view` is lateinit and reading it first throws.
 */
class SubscriptionSettingsPresenter(
	private val interactor: SettingsInteractor,
	private val billing: BillingManager,
	private val navigator: Navigator,
	private val analytics: AnalyticsHub,
	private val audioPlayer: TtsSpeaker
) {

    /**
     * Set by attachView; every method that touches the screen or its context reads it.
     */
    private lateinit var view: SubscriptionSettingsView
    /** The running check subscription; a new start replaces it and onStop ends it. */
    private var checkSubscription: Disposable? = null

    fun attachView(view: SettingsContract.SubscriptionView) {
        // Throws ClassCastException if the attached view is not a SubscriptionSettingsView.
        this.view = view as SubscriptionSettingsView
    }

    fun onStart() {
        analytics.trackScreenSettings()
        observeSubscriptionItem()
        // Subscription info is observed once right away and again after the check succeeds. A
        // failed check is only logged.
        checkSubscription?.dispose()
        // check() is called on the BillingManager class itself, not on the injected billing
        // instance.
        checkSubscription = BillingManager.check().subscribe(Consumer<String> {
            observeSubscriptionItem()
        }, Consumer<Throwable> {
            logError(it)
        })
        interactor.observeSummary()
				.doOnSubscribe(Consumer<Disposable> {
                    // Runs at subscribe time, before any summary value arrives, so onSaveClick
                    // reaches the view first on every start.
                    view.onSaveClick()
				})
                .subscribe(Consumer<TrainingSettings> { state ->
                    with(view) {
                        // For each emitted summary, onCancelClick comes first, then the four
                        // setters fill the view from the state's fields.
                        onCancelClick()
                        setLanguage(state.selectedVoice)
                        setReminderTime(state.userLanguageLevel, state.wordsPerDay)
                        setWordsInDayCount(state.dayGoal)
                        setReminderState(state.reminderEnabled)
                    }
                }, StartupErrorConsumer())
    }

	private fun observeSubscriptionItem() {
		// showWordsPicker runs as soon as the subscription is made, before any item arrives. An
		// error falls back to resetViews.
		deferOnMainThread(billing.subscriptionInfo)
                .doOnSubscribe(Consumer<Disposable> {
                    view.showWordsPicker()
                })
                .subscribe(Consumer<SubscriptionItem> { showSubscriptionState(it) }, Consumer<Throwable> { resetViews() })
	}

    /**
     * Error path: shows only the session and time pickers.
     */
    private fun resetViews() {
        view.showSessionPicker()
        view.showTimePicker()
    }

    /**
     * The session picker is always shown first, then exactly one branch below picks the rest.
     */
    private fun showSubscriptionState(item: SubscriptionItem) {
		view.showSessionPicker()
		// This case wins over fullAccess and isExpired.
		if (item.isEmpty && item.isEmptySaving) {
			when {
                // Example: visitsCount 0 gives 4, 2 gives 2, 3 gives 1.
                interactor.visitsCount <= 3 -> view.setWordsPerDay(3 - interactor.visitsCount + 1)
                else -> view.showGoalPicker()
            }
			view.showReminderPicker()
		} else when {
			// Full access shows the language and reminder pickers, with no visit-count check.
			item.fullAccess -> {
				view.showLanguagePicker()
				view.showReminderPicker()
			}
			item.isExpired -> {
				when {
                    // Uses `< 3`, unlike `<= 3` above, so visitsCount 3 falls through. Example: 0
                    // gives 4, 2 gives 2.
                    interactor.visitsCount < 3 -> view.setWordsPerDay(3 - interactor.visitsCount + 1)
                    // Reached only when visitsCount is 3 or more: a repeat subscriber gets the
                    // voice picker, others the goal picker.
                    item.isNotFirstSubs -> view.showVoicePicker()
                    else -> view.showGoalPicker()
                }
				view.showReminderPicker()
			}
			else ->	{
				view.run {
					when {
						// More than 7 days goes to setDayGoal, 1 to 7 to setSessionLength, and 0
						// or less to the voice picker.
						item.dayToExpire > 7 -> setDayGoal(item.dayToExpire)
						item.dayToExpire > 0 -> setSessionLength(item.dayToExpire)
						else -> showVoicePicker()
					}
					// The summary is shown after the day-based choice, in every case that is not
					// empty, full access or expired.
					showSummary()
				}
			}
		}
	}

    /**
     * Disposes only the check started in onStart.
     */
    fun onStop(){
        checkSubscription?.dispose()
	}

	/**
	 * Records the restore-purchases tap through analytics; restorePurchases calls it before
	 * reloading purchases.
	 */
	fun trackBackPress() {
		analytics.trackScreenSettingsTapRestorePurchases()
	}

	/**
	 * "Restore purchases": tracked, the owned purchases reloaded from the store, then the
	 * subscription state read again.
	 */
	fun restorePurchases() {
		trackBackPress()
		billing.restorePurchases()
		observeSubscriptionItem()
	}

	fun navigateBack() {
		navigator.openWordsInDaySettings(view.context)
	}

    fun navigateUp() {
        navigator.openLevelsAndThemesSettings(view.context)
    }

    fun openPaywall() {
		navigator.openAllMyWords(view.context)
	}

	fun onVoiceCommand(voice: String) {
		// Errors from setVoice go to VoiceErrorConsumer, which prints the stack trace.
		interactor.setVoice(voice).subscribe({
			// Speaks only when setVoice reports true.
			if (it) audioPlayer.speak("Hello")
		}, VoiceErrorConsumer())
		// This runs right after subscribing, whatever setVoice returns.
		LocalBroadcastManager.getInstance(view.context).sendBroadcast(Intent(AccountSyncAdapter.SyncHelper.goAction))
	}

	fun emailSupport() {
        val context = view.context
        val supportEmail = context.getString(R.string.email_support)
		view.setVoice(supportEmail)
	}

	/**
	 * VoiceErrorConsumer, StartupErrorConsumer and PrintErrorConsumer all behave the same: they
	 * require a non-null throwable and print its stack trace.
	 */
	private class VoiceErrorConsumer : Consumer<Throwable> {

		override fun accept(t: Throwable?) {
            // A null throwable here throws NullPointerException.
            printError(t!!)
		}

        fun printError(t: Throwable) {
            t.printStackTrace()
        }
	}

	private class StartupErrorConsumer : Consumer<Throwable> {

		override fun accept(t: Throwable?) {
            printError(t!!)
		}

        fun printError(it: Throwable) {
            it.printStackTrace()
        }
    }

	/**
	 * Forwards the switch state to the interactor; nothing here updates the view.
	 */
	fun setAutoRenewal(state: Boolean) {
		interactor.setReminderEnabled(state)
	}

	fun openTerms() {
        val termsUrl = "http://vocabulary-app.example/terms.html"
        val termsIntent = Intent(Intent.ACTION_VIEW, Uri.parse(termsUrl))
        val context = view.context
        // The activity starts only if something resolves the intent, which avoids
        // ActivityNotFoundException.
        if (context.packageManager.queryIntentActivities(termsIntent, 0).size > 0) {
            context.startActivity(termsIntent)
        }
	}

	fun loadSubscription() {
        val observable: Observable<SubscriptionsResponse> = billing.loadSubscription()
        // A response goes to purchaseFromOffer on the main thread, and an error is only logged.
        deferOnMainThread(observable)
                .subscribe(Consumer<SubscriptionsResponse> { purchaseFromOffer(it) }, Consumer<Throwable> { logError(it) })
	}

	fun reloadSubscription() {
        // Tracks the extend tap, then runs the same load-and-buy path as loadSubscription.
        analytics.trackScreenSettingsTapSubscriptionExtend()
		loadSubscription()
	}

    private fun logError(e: Throwable) {
        // message may be null; Kotlin's toString() on it then logs the text "null".
        logAction(this, e.message.toString())
    }

    /**
     * Buys the first offer of screen 2. A null response, a missing screen, no offers or a null
     * productId all do nothing.
     */
    private fun purchaseFromOffer(response: SubscriptionsResponse?) {
        if (response != null) {
            // The same literal 2 is passed as the last argument to both purchase and subscribe
            // below.
            val screen = response.getScreen(2)
            if (screen != null) {
                if (screen.offers.isNotEmpty()) {
                    val item = screen.offers.first()
                    if (item.productId != null) {
                        // Throws NoSuchElementException if no product has the offer's productId.
                        val product = response.products.first { it.productId == item.productId }
                        // product types 1 and 0 are bought directly, the others only after a full access check
                        if (product.type == 1 || product.type == 0) {
                            // The view's context must be a MainActivity, or this throws
                            // ClassCastException.
                            val context = view.context as MainActivity
                            // productId was checked non-null just above, so the !! here succeeds.
                            billing.purchase(context, item.productId!!, 2)
                        } else deferOnMainThread(billing.hasFullAccess())
                                .subscribe(PurchaseResultConsumer(item, response, this), PrintErrorConsumer())
                    }
                }
            }
        }
    }

	/**
	 * Used for product types other than 0 and 1, once the hasFullAccess check emits. Because it is
	 * nested in the presenter, it can reach the presenter's private view and billing.
	 */
	private class PurchaseResultConsumer(private val item: OffersItem,
										 private val response: SubscriptionsResponse,
										 private val presenter: SubscriptionSettingsPresenter) : Consumer<Boolean> {

		override fun accept(t: Boolean?) {
            onPurchaseResult(t!!)
		}

        /**
         * Subscribes only when the check returns true. False does nothing.
         */
        fun onPurchaseResult(result: Boolean) {
            if (result)
                run {
                    val context = presenter.view.context as MainActivity
                    // Starts a subscription rather than a direct purchase, with the same productId
                    // and literal 2.
                    presenter.billing.subscribe(context, item.productId!!, 2)
                }
        }
	}

	private class PrintErrorConsumer : Consumer<Throwable> {

		override fun accept(t: Throwable?) {
            printError(t!!)
		}

        fun printError(result: Throwable) {
            result.printStackTrace()
        }
	}

	/**
	 * Does nothing when the view's context is null. The link comes from a localized string
	 * resource.
	 */
	fun openSubscriptionInfo() {
		view.context?.let({
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(it.getLocalizedString(R.string.url_subscribtionInfo)))
            val context = view.context
            // Same resolve check as openTerms.
            if (context.packageManager.queryIntentActivities(intent, 0).size > 0) {
                it.startActivity(intent)
            }
		})
	}

    companion object {
    }

}
