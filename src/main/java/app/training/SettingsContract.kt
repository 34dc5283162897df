/*
 * Declares what a settings screen exposes to its presenter: setters that push current values such
 * as word counts, session length, reminder time and state, language and voice, plus the save and
 * cancel actions and the pickers the view can open.
 */
package app.training

import android.content.Context

interface SettingsContract {

    interface SubscriptionView {
        fun getViewContext(): Context

        fun setWordsInDayCount(count: Int)
        fun setSessionLength(count: Int)
        fun setReminderTime(val24hours: String, valY2k: Int)
        fun setReminderState(on: Boolean)
        fun setDayGoal(count: Int)
        fun setLanguage(language: String)

        fun setVoice(voice: String)
        fun setWordsPerDay(dayGoal: Int)

        fun onSaveClick()
        fun onCancelClick()
        fun showLanguagePicker()
        fun showVoicePicker()
        fun showGoalPicker()
        fun showTimePicker()

        fun showWordsPicker()
        fun showSessionPicker()
        fun showReminderPicker()
        fun showSummary()
    }
}
