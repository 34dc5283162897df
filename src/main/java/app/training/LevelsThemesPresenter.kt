/*
 * Drives the level and topics settings screen: onStart reads one summary from the settings
 * interactor and pushes it to the attached view, while setLevel and updateTheme write choices
 * back. Each topic toggle also asks at runtime for storage read and write permissions through
 * RxPermissions. A granted result triggers an account sync request only when the voice interactor
 * reports cached topics. attachView must be called before onStart or any topic toggle, because
 * view is lateinit.
 */
package app.training

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.content.Context
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.functions.Consumer

class LevelsThemesPresenter(private val interactor: SettingsInteractor,
						 syncAdapterCase: VoiceInteractor
) {

	private lateinit var view: LevelsThemesContract.SettingsView

	/**
	 * Exposed so PermissionResultConsumer can ask hasCachedTopics() after the permission answer
	 * arrives.
	 */
	val syncCase = syncAdapterCase

	fun attachView(view: LevelsThemesContract.SettingsView) {
		this.view = view
	}

	fun onStart() {
        val summary = interactor.getSummary()
        view.onSettingsLoaded(summary.selectedLevel, summary.languageLevels, summary.topics)
	}

	fun onStop() {

	}

	fun setLevel(level: String) {
		interactor.setLevel(level)
	}

	fun updateTheme(theme: Topic, selected: Boolean) {
		interactor.setTopicSelected(theme, selected)
		// Every topic toggle asks for permissions and may start a sync.
		startSync()
	}

	private fun startSync() {
        val context = view.ctx()
        // The view's context must be an Activity.
        RxPermissions(context as Activity)
                .request(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE)
                .subscribe(PermissionResultConsumer(context, this), IgnoreErrorConsumer())
	}

	private class PermissionResultConsumer(private val context: Context,
										   private val presenter: LevelsThemesPresenter) : Consumer<Boolean> {

		/**
		 * Receives each permission result that the request in startSync emits.
		 */
		override fun accept(t: Boolean) {
            onPermissionResult(t)
		}

        fun onPermissionResult(granted: Boolean) {
            // Sync is requested only when permission is granted and cached topics exist.
            if (granted && presenter.syncCase.hasCachedTopics()) {
                AccountSyncAdapter.SyncHelper.requestSync(context)
            }
        }

	}

	private class IgnoreErrorConsumer : Consumer<Throwable> {
		/**
		 * Errors are dropped, so no sync happens and no message is shown.
		 */
		override fun accept(t: Throwable?) {}
	}
}
