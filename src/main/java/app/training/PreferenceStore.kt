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
     * A stored 0 is treated like a missing key, so the registration date is filled in on the first
     * construction and never overwritten afterwards.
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
     * Falls back to the current time when the package lookup throws or reports a non-positive
     * install time, so the result is always above zero.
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
     * Each accessor returns a new delegate over the same key, so separate instances read and write
     * one shared value. The third argument is the default returned while the key is absent.
     */
    fun learningWordsInDayCount(): PreferenceDelegate<Int> {
        return PreferenceDelegate(
            preferences,
            "learningWordsInDayCount",
            8
        )
    }

    fun appType(): PreferenceDelegate<String> {
        return PreferenceDelegate(
            preferences,
            "appType",
            "general"
        )
    }

    fun appVersion(): PreferenceDelegate<Int> {
        return PreferenceDelegate(preferences, "appVersion", 0)
    }

    fun revision(): PreferenceDelegate<Int> {
        return PreferenceDelegate(preferences, "revision", 0)
    }

    fun nativeLanguage(): PreferenceDelegate<String> {
        return PreferenceDelegate(preferences, "nativeLanguage", "ru")
    }

    fun targetLanguage(): PreferenceDelegate<String> {
        return PreferenceDelegate(preferences, "targetLanguage", "en")
    }

    fun abGroup(): PreferenceDelegate<Int> {
        return PreferenceDelegate(preferences, "abGroup", 0)
    }

    fun regDate(): PreferenceDelegate<Long> {
        return PreferenceDelegate(preferences, "regDate", 0L)
    }

    fun isFirstLaunch(): PreferenceDelegate<Boolean> {
        return PreferenceDelegate(preferences, "isFirstLaunch", true)
    }

    fun manualEnterMode(): PreferenceDelegate<Boolean> {
        return PreferenceDelegate(preferences, "manualEnterMode", false)
    }

    fun selectedVoice(): PreferenceDelegate<String> {
        return PreferenceDelegate(preferences, "selectedVoice", "Sofia")
    }

    fun reminderState(): PreferenceDelegate<Boolean> {
        return PreferenceDelegate(preferences, "reminderState", true)
    }

    fun isRateUsAsked(): PreferenceDelegate<Boolean> {
        return PreferenceDelegate(preferences, "isRateUsAsked", false)
    }

    fun intensiveTrainingWordIds(): PreferenceDelegate<String> {
        return PreferenceDelegate(preferences, "intensiveTrainingWordIds", "")
    }

    fun feedCheckpoint(): PreferenceDelegate<String> {
        return PreferenceDelegate(preferences, "feedCheckpoint", FeedSteps.CHECK_SUBSCRIPTION.name)
    }

    fun isUserInputModeToday(): PreferenceDelegate<Boolean> {
        return PreferenceDelegate(preferences, "isUserInputModeToday", false)
    }

    fun isOnBoardingShowing(): PreferenceDelegate<Boolean> {
        return PreferenceDelegate(preferences, "isOnBoardingShowing", false)
    }

    fun statisticLevel(): PreferenceDelegate<Int> {
        return PreferenceDelegate(preferences, "statisticLevel", 1)
    }

    fun isStatisticShowing(): PreferenceDelegate<Boolean> {
        return PreferenceDelegate(preferences, "isStatisticShowing", false)
    }

    /**
     * The asset file is read on every call, even when a stored value already exists, because the
     * default has to be built before the delegate is created.
     */
    fun configurationResponse(): PreferenceDelegate<String> {
        val configurationResponse =
            readAssetText(context, "json/configuration_response.json")
        return PreferenceDelegate(preferences, "configurationResponse", configurationResponse)
    }

    fun isFirstLaunchToday(): PreferenceDelegate<Boolean> {
        return PreferenceDelegate(preferences, "isFirstLaunchToday", true)
    }

    fun isTestComplete(): PreferenceDelegate<Boolean> {
        return PreferenceDelegate(preferences, "isTestComplete", false)
    }

    /**
     * The default is an empty SubscriptionItem serialized to JSON. If serialization throws, the
     * default becomes null.
     */
    fun billingInfo(): PreferenceDelegate<String?> {
        val itemSaving = SubscriptionItem().getSaveObject()
        var str: String? = null
        try {
            // Jackson reports failures as JsonProcessingException, which is caught below and
            // leaves str null.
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
