/*
 * Drives the main feed. On start it wires up billing and registers every step provider with the
 * stepper. It then routes to the start screen, the placement test, a fresh day at STARTING, or a
 * restart of the stepper. It asks for storage permissions and, when they are granted and local
 * data exists, requests account and topic syncs. A local broadcast receiver asks for another sync
 * on the go action. The host must set context before calling anything, and subscribe and
 * unsubscribe add and remove that receiver.
 */
package app.training

import android.Manifest.permission
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.support.v4.content.LocalBroadcastManager

import com.daldano.domain.model.FeedSteps
import com.eldanix.study.vocabulary.presentation.main.MainActivity
import com.tbruyelle.rxpermissions2.RxPermissions

class FeedPresenter(
        val navigator: app.training.Navigator,
        val preferences: LearningSettings,
        val stepper: StepNavigator,
        val visitsDataSource: VisitDateRepository,
        val progressDataSource: LearningProgressRepository,
        val billing: BillingManager,
        val trainingCache: TrainingCache,
        val interactor: OnboardingInteractor,
        val analytics: AnalyticsHub
) {
    /**
     * Every call that reaches the navigator or a sync helper needs this set first. It is cast to
     * Activity for permissions and to MainActivity in handleFirstLaunch.
     */
    lateinit var context: Context

    fun onStart() {
        billing.onStart()
        // Registration runs before any routing below, so restartSteps and handleFirstLaunch act on
        // a stepper that already holds the providers.
        registerStepProviders()
        // Order of checks: hidden onboarding wins over an unfinished test, and only after both
        // comes the new-day check. restartSteps runs only when handleFirstLaunch did not reset the
        // day.
        if (preferences.isOnBoardingHidden) {
            navigator.showStartScreen(context)
        } else if (!preferences.isTestComplete) {
            navigator.showTestScreen(context)
        } else if (!handleFirstLaunch()) {
            restartSteps()
        }
        startSync()
        requestStoragePermissionForSettings()
    }

    fun startSync() {
        // Permission requests need a live activity, so a destroyed or finishing one skips the
        // request entirely.
        val activity = context as Activity?
        if (activity != null && !activity.isDestroyed && !activity.isFinishing) {
            // Any error from the permission request goes to the empty error handler and is
            // dropped.
            RxPermissions(activity)
                .request(permission.WRITE_EXTERNAL_STORAGE, permission.READ_EXTERNAL_STORAGE)
                .subscribe({ granted ->
                    if (granted && interactor.hasLocalData()) {
                        AccountSyncAdapter.SyncHelper.requestSync(context)
                    }
                }, { })
        }
    }

    private fun requestStoragePermissionForSettings() {
        val activity = context as Activity?
        if (activity != null && !activity.isDestroyed && !activity.isFinishing) {
            RxPermissions(activity)
                .request(permission.WRITE_EXTERNAL_STORAGE, permission.READ_EXTERNAL_STORAGE)
                .subscribe({ granted ->
                    if (granted && interactor.hasLocalData())
                        // The same permission gate as startSync, but it triggers the topic sync
                        // instead of the account sync.
                        TopicSyncAdapter.requestSync(context)
                }, { })
        }
    }

    fun restartSteps() {
        stepper.startStep()
    }

    fun openNextScreen() {
        navigator.showNextScreen(context)
    }

    fun openPreviousScreen() {
        navigator.showPreviousScreen(context)
    }

    fun handleFirstLaunch(): Boolean {
        // Example: onboarding shown, test done and no visit recorded today resets the day to
        // STARTING, selects the tasks tab and returns true. Any other mix returns false and
        // changes nothing.
        if (!preferences.isOnBoardingHidden && !visitsDataSource.hasVisitToday() && preferences.isTestComplete) {
            preferences.hideStatistic()
            // Both the in-memory current step and the stored step are set to STARTING.
            stepper.currentStep = FeedSteps.STARTING
            stepper.saveStep(FeedSteps.STARTING)
            (context as MainActivity).selectTasksTab()
            return true
        }
        return false
    }

    private fun registerStepProviders() {
        registerFirstSteps()
        registerTrainingSteps()
        registerSteps()
        registerLightTrainingSteps()
        registerChooseWordsSteps()
        registerProblemWordsSteps()
        FeedStepsRegistry.registerSteps(this)
        registerAll()
        registerSteps(this)
        registerFastBrainSteps()
        registerSubscriptionSteps()
        registerTutorial()
        addPlanSteps(this)
        addAllSteps(this)
    }

    private val syncReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            // Of the registered actions, only the sync action restarts syncing
            if (action != AccountSyncAdapter.SyncHelper.startedAction && action != AccountSyncAdapter.SyncHelper.finishedAction && action != AccountSyncAdapter.SyncHelper.errorAction && action == AccountSyncAdapter.SyncHelper.goAction) {
                startSync()
            }
        }
    }

    /**
     * All four sync actions are registered, though syncReceiver acts only on the go action.
     */
    fun registerReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction(AccountSyncAdapter.SyncHelper.startedAction)
        intentFilter.addAction(AccountSyncAdapter.SyncHelper.finishedAction)
        intentFilter.addAction(AccountSyncAdapter.SyncHelper.errorAction)
        intentFilter.addAction(AccountSyncAdapter.SyncHelper.goAction)
        // A failure while registering is printed and otherwise ignored, which leaves no receiver
        // listening.
        try {
            LocalBroadcastManager.getInstance(context).registerReceiver(syncReceiver, intentFilter)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun onDestroy() {
        billing.onDestroy()
    }

    fun unregisterReceiver() {
        try {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(syncReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Delegates wholly to billing and passes its Boolean back unchanged.
     */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        return billing.handleActivityResult(requestCode, resultCode, data)
    }

    fun showStatistics() {
        navigator.showFeed(context)
    }

    fun showTasks() {
        restartSteps()
    }

    fun showPreferences() {
        navigator.showSubscriptionSettings(context)
    }

    /**
     * On a return to the activity on a new day, the feed starts the day again from STARTING.
     */
    fun refreshView() {
        // The Boolean is ignored, so when the day is not reset nothing is restarted here, unlike
        // in onStart.
        handleFirstLaunch()
    }

    fun subscribe() {
        registerReceiver()
    }

    fun unsubscribe() {
        unregisterReceiver()
    }
}
