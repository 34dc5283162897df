/*
 * Exposes app settings kept in SharedPreferences as typed PreferenceDelegate values, one per
 * string key, each with a default. On construction it writes a registration date taken from the
 * package's first install time if none is stored yet. Two defaults are computed on each access
 * instead of being constant: the configuration JSON read from an asset file, and the billing info
 * serialized by the shared mapper.
 */
package app.training

import android.content.Context
import android.content.SharedPreferences
import com.daldano.domain.model.FeedSteps
import com.daldano.domain.model.SubscriptionItem
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.ObjectMapper
import java.util.Date

class PreferenceStore(
    private val context: Context,
    private val preferences: SharedPreferences,
    private val mapper: ObjectMapper
) {
    /**
     * Runs before any getter can be used, so regDate yields the install time rather than its
     * default of 0; a stored 0 counts as unset and is overwritten.
     */
    init {
        //Set reg date if it's not set yet
        if (!preferences.contains("regDate")
            || preferences.getLong("regDate", 0) == 0L
        ) {
            val regDate = getFirstInstallTime()
            preferences.edit().putLong("regDate", regDate).apply()
        }
    }

    /**
     * Example: if getPackageInfo throws, or reports 0 as the install time, the current time is
     * used instead.
     */
    private fun getFirstInstallTime(): Long {
        val time: Long = try {
            context.packageManager.getPackageInfo(
                context.packageName,
                0
            ).firstInstallTime
        } catch (e: Exception) {
            Date().time
        }

        return if (time > 0) time else Date().time
    }

    /**
     * Each access builds a new delegate over the shared preferences, so the key string, not the
     * property, identifies the stored value; renaming a key leaves earlier data unread.
     */
    val learningWordsInDayCount: PreferenceDelegate<Int> get() {
        return PreferenceDelegate(
            preferences,
            "learningWordsInDayCount",
            8
        )
    }

    val appType: PreferenceDelegate<String> get() {
        return PreferenceDelegate(
            preferences,
            "appType",
            "general"
        )
    }

    val appVersion: PreferenceDelegate<Int> get() {
        return PreferenceDelegate(preferences, "appVersion", 0)
    }

    val revision: PreferenceDelegate<Int> get() {
        return PreferenceDelegate(preferences, "revision", 0)
    }

    val nativeLanguage: PreferenceDelegate<String> get() {
        return PreferenceDelegate(preferences, "nativeLanguage", "ru")
    }

    val targetLanguage: PreferenceDelegate<String> get() {
        return PreferenceDelegate(preferences, "targetLanguage", "en")
    }

    val abGroup: PreferenceDelegate<Int> get() {
        return PreferenceDelegate(preferences, "abGroup", 0)
    }

    val regDate: PreferenceDelegate<Long> get() {
        return PreferenceDelegate(preferences, "regDate", 0L)
    }

    val isFirstLaunch: PreferenceDelegate<Boolean> get() {
        return PreferenceDelegate(preferences, "isFirstLaunch", true)
    }

    val manualEnterMode: PreferenceDelegate<Boolean> get() {
        return PreferenceDelegate(preferences, "manualEnterMode", false)
    }

    val selectedVoice: PreferenceDelegate<String> get() {
        return PreferenceDelegate(preferences, "selectedVoice", "Sofia")
    }

    val reminderState: PreferenceDelegate<Boolean> get() {
        return PreferenceDelegate(preferences, "reminderState", true)
    }

    val isRateUsAsked: PreferenceDelegate<Boolean> get() {
        return PreferenceDelegate(preferences, "isRateUsAsked", false)
    }

    val intensiveTrainingWordIds: PreferenceDelegate<String> get() {
        return PreferenceDelegate(preferences, "intensiveTrainingWordIds", "")
    }

    val feedCheckpoint: PreferenceDelegate<String> get() {
        // The default is the name of CHECK_SUBSCRIPTION, kept as a plain string rather than the
        // enum.
        return PreferenceDelegate(preferences, "feedCheckpoint", FeedSteps.CHECK_SUBSCRIPTION.name)
    }

    val isUserInputModeToday: PreferenceDelegate<Boolean> get() {
        return PreferenceDelegate(preferences, "isUserInputModeToday", false)
    }

    val isOnBoardingShowing: PreferenceDelegate<Boolean> get() {
        return PreferenceDelegate(preferences, "isOnBoardingShowing", false)
    }

    val statisticLevel: PreferenceDelegate<Int> get() {
        return PreferenceDelegate(preferences, "statisticLevel", 1)
    }

    val isStatisticShowing: PreferenceDelegate<Boolean> get() {
        return PreferenceDelegate(preferences, "isStatisticShowing", false)
    }

    val configurationResponse: PreferenceDelegate<String> get() {
        // The asset is read on every access, before the delegate exists, even when the key is
        // already stored.
        val configurationResponse =
            readAssetText(context, "json/configuration_response.json")
        return PreferenceDelegate(preferences, "configurationResponse", configurationResponse)
    }

    val isFirstLaunchToday: PreferenceDelegate<Boolean> get() {
        return PreferenceDelegate(preferences, "isFirstLaunchToday", true)
    }

    val isTestComplete: PreferenceDelegate<Boolean> get() {
        return PreferenceDelegate(preferences, "isTestComplete", false)
    }

    val billingInfo: PreferenceDelegate<String?> get() {
        // The default is a fresh SubscriptionItem's save object written as JSON; if the mapper
        // throws JsonProcessingException, the trace is printed and the default becomes null, which
        // the nullable type allows.
        val itemSaving = SubscriptionItem().getSaveObject()
        var str: String? = null
        try {
            str = mapper.writeValueAsString(itemSaving)
        } catch (e: JsonProcessingException) {
            e.printStackTrace()
        }
        return PreferenceDelegate(
            preferences, "billingInfo",
            str
        )
    }

}
